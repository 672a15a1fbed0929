/*
 * Walks the wallet flows end to end against the stub backend's Store. A test logs in, may edit the
 * stored user's identity flag or balances, starts the main screen in wallet mode, taps the wallet
 * tab and opens a coin, then follows each started activity or dialog through AppDriver. Assertions
 * check both the screens' text and the Store's data. A withdrawal is traced from the entry form
 * through the captcha and SMS code to the stored record, its status page and its cancel. page()
 * waits for a coin's record list at a pager position. tearDown restores ShareConfig.shareType,
 * which wallet mode sets to 0.
 */
package com.lannevo.gamecommunity.ui.asset;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevo.gamecommunity.AppDriver;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.stub.server.BackendServer;
import com.lannevo.gamecommunity.stub.server.Store;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.MainActivity;
import com.lannevo.gamecommunity.ui.QrCodeCaptureActivity;
import com.lannevo.gamecommunity.ui.asset.dialog.DialogChooseCoinFragment;
import com.lannevo.gamecommunity.ui.asset.dialog.DialogSmsCodeFragment;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetFragment;
import com.lannevo.gamecommunity.ui.asset.fragment.AssetInOutFragment;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.dialog.DialogScanPicture;
import com.lannevo.gamecommunity.ui.share.view.SampleTabLayout;
import com.lannevo.gamecommunity.ui.share.view.qrcode.util.QrCodeHelper;
import com.lannevo.gamecommunity.ui.share.view.edit.VerificationInputCodeView;
import com.lannevo.gamecommunity.ui.user.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

import static com.lannevo.gamecommunity.AppDriver.awaitStarted;
import static com.lannevo.gamecommunity.AppDriver.backend;
import static com.lannevo.gamecommunity.AppDriver.click;
import static com.lannevo.gamecommunity.AppDriver.dialog;
import static com.lannevo.gamecommunity.AppDriver.find;
import static com.lannevo.gamecommunity.AppDriver.follow;
import static com.lannevo.gamecommunity.AppDriver.launch;
import static com.lannevo.gamecommunity.AppDriver.logIn;
import static com.lannevo.gamecommunity.AppDriver.row;
import static com.lannevo.gamecommunity.AppDriver.startMain;
import static com.lannevo.gamecommunity.AppDriver.text;
import static com.lannevo.gamecommunity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet tab (shown when the backend says storeStatus 0), a coin's records, a
 * withdrawal with its checks, captcha and SMS code, its status and cancel, and the receive address.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The stub backend's Store, fetched in each setUp so tests can edit users and read records
     * directly.
     */
    private Store store;

    @Before
    public void setUp() {
        store = backend().store();
    }

    @After
    public void tearDown() {
        // Wallet mode leaves shareType at 0, and other test classes expect 1.
        ShareConfig.shareType = 1;
    }

    /** A later launch from the launcher with the backend in wallet mode. */
    static MainActivity startInWalletMode() {
        MainActivity main = startMain(0);
        // Waiting for both shareType 0 and an AssetFragment makes sure the tabs were built in
        // wallet mode before the caller clicks them.
        waitFor(() -> ShareConfig.shareType == 0 && find(main, AssetFragment.class) != null);
        return main;
    }

    /** The wallet tab, tapped, once its view is up. */
    static AssetFragment walletTab(MainActivity main) {
        SampleTabLayout tabs = main.findViewById(R.id.tabLayout);
        // In wallet mode tab 3 is the wallet page; a guest is sent to login instead, so callers
        // log in first.
        click(tabs.getChildAt(3));
        AssetFragment wallet = find(main, AssetFragment.class);
        // The fragment can exist before its view does, and callers read its recycler view straight
        // away.
        waitFor(() -> wallet.getView() != null);
        return wallet;
    }

    /** Opens a coin of the wallet list (the header is row 0). */
    private static AssetDetailActivity openCoin(MainActivity main, AssetFragment wallet, int coin) {
        RecyclerView list = wallet.getView().findViewById(R.id.recyclerView);
        // Four rows are the header plus three coins in order USDT, BTC, ETH; checking row 1's name
        // makes sure the loaded coins are bound before clicking.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && text(row(list, 1), R.id.tvName).equals("USDT"));
        click(row(list, coin));
        return follow(main, AssetDetailActivity.class);
    }

    @Test
    public void withdrawTheWholeBalanceThenCancelIt() {
        UserInfo user = logIn();
        Store.User stored = store.userByPhone(user.getPhone());
        // idCardAuth 1 marks the stored user as verified, so the withdrawal is not diverted to
        // VerifyActivity as in the unverified test.
        stored.idCardAuth = 1;
        MainActivity main = startInWalletMode();
        AssetFragment wallet = walletTab(main);
        RecyclerView list = wallet.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && text(row(list, 1), R.id.tvName).equals("USDT"));
        // The 120 USDT balance matches the records below: a reward of +20 plus income of +100.
        assertEquals("120", text(row(list, 1), R.id.tvAsset));
        assertEquals("BTC", text(row(list, 2), R.id.tvName));
        assertEquals("ETH", text(row(list, 3), R.id.tvName));
        // the mine tab beside it has loaded the user, verified by the backend
        waitFor(() -> AppSettings.getInstance().getAuthStatus() == 1);

        AssetDetailActivity detail = openCoin(main, wallet, 1);
        assertEquals("USDT", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The detail pager holds rewards at page 0, income at page 1 and withdrawals at page 2.
        RecyclerView rewards = page(detail, 0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rewards.getAdapter().getItemCount() == 1 && text(row(rewards, 0), R.id.tvType).equals("注册奖励"));
        assertEquals("+20", text(row(rewards, 0), R.id.tvAsset));
        RecyclerView income = page(detail, 1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> income.getAdapter().getItemCount() == 1 && text(row(income, 0), R.id.tvAsset).equals("+100"));
        assertEquals("充值", text(row(income, 0), R.id.tvType));

        click(detail.findViewById(R.id.transfer));
        // The request intent is kept so its result can be fed back to the detail screen after the
        // transfer finishes.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        TransferActivity transfer = follow(detail, TransferActivity.class);
        EditText amount = transfer.findViewById(R.id.etTransfer);
        EditText address = transfer.findViewById(R.id.etAddress);
        View confirm = transfer.findViewById(R.id.btnConform);
        // The checks run in order, stopping at the first toast: amount, then address, then the
        // 10.0 minimum.
        click(confirm);
        assertEquals("请填写提币数量！", ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        click(confirm);
        assertEquals("请填写钱包地址！", ShadowToast.getTextOfLatestToast());
        address.setText("0xfeed01");
        click(confirm);
        assertEquals("最小提币数量为10.0！", ShadowToast.getTextOfLatestToast());
        // Typing 125 over a 120 balance caps the field at 120.0; the fee is 1% of it, 1.2, leaving
        // 118.8 received.
        amount.setText("125");
        assertEquals("an amount over the balance becomes the balance", "120.0", amount.getText().toString());
        assertEquals("1.2USDT", ((TextView) transfer.findViewById(R.id.tvFee)).getText().toString());
        assertEquals("118.8USDT", ((TextView) transfer.findViewById(R.id.tvRealAmount)).getText().toString());

        click(confirm);
        // The first dialog is a captcha; its positive button (button1) leads to the SMS code
        // dialog.
        Dialog captcha = ShadowDialog.getLatestDialog();
        click(captcha.findViewById(android.R.id.button1));
        DialogSmsCodeFragment sms = dialog(transfer, DialogSmsCodeFragment.class);
        // Reads the code the stub backend sent to the user's phone.
        String code = BackendServer.lastSmsCode(user.getPhone());
        VerificationInputCodeView boxes = sms.getDialog().findViewById(R.id.verification);
        // Each digit is committed through the first box's input connection, as a keyboard would
        // type it; after all digits are in, the send button is expected to be enabled.
        for (char digit : code.toCharArray()) {
            boxes.getFirstInputTextView().onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(digit), 1);
        }
        View send = sms.getDialog().findViewById(R.id.btnTransfer);
        assertTrue(send.isEnabled());
        click(send);
        waitFor(transfer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        // The newest Store record is this withdrawal: kind cashout, the full 120 with a 1.2 fee
        // and the typed address; the toast shows its id.
        Store.Record record = store.records.get(store.records.size() - 1);
        assertEquals("cashout", record.kind);
        assertEquals(120, record.amount, 0);
        assertEquals(1.2, record.fee, 1e-9);
        assertEquals("0xfeed01", record.address);
        assertEquals(String.valueOf(record.id), ShadowToast.getTextOfLatestToast());

        // back on the coin: the withdrawal list, and the record's status with its cancel
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
        // Feeding RESULT_OK back switches the detail screen to page 2, the withdrawals.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        AssetInOutFragment withdrawals = page(detail, 2);
        RecyclerView rows = withdrawals.getView().findViewById(R.id.recyclerView);
        // The row shows the full -120, fee included, not the 118.8 received.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && text(row(rows, 0), R.id.tvAsset).equals("-120"));
        assertEquals("处理中", text(row(rows, 0), R.id.tvStatus));
        click(row(rows, 0));
        AssetStatusActivity status = follow(detail, AssetStatusActivity.class);
        waitFor(() -> text(status, R.id.tvTransferStatus).equals("提币待处理"));
        assertEquals("1.2", text(status, R.id.tvTradeFee));
        assertEquals("118.8", text(status, R.id.tvTradeRealAmount));
        View cancel = status.findViewById(R.id.cancelButton);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancel sets the Store record to state 2, hides the button and leaves RESULT_OK on the
        // status screen.
        click(cancel);
        waitFor(() -> text(status, R.id.tvTransferStatus).equals("提币已取消"));
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(2, record.state);
        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
    }

    @Test
    public void changingTheCoinRecomputesTheFeeAndClearingEmptiesOnlyTheAmount() {
        UserInfo user = logIn();
        Store.User stored = store.userByPhone(user.getPhone());
        stored.idCardAuth = 1;
        // Gives the user 60 of coin 2, BTC, so switching coins shows a different balance.
        stored.assets.put(2, 60d);
        MainActivity main = startInWalletMode();
        AssetFragment wallet = walletTab(main);
        waitFor(() -> AppSettings.getInstance().getAuthStatus() == 1);
        AssetDetailActivity detail = openCoin(main, wallet, 1);
        click(detail.findViewById(R.id.transfer));
        TransferActivity transfer = follow(detail, TransferActivity.class);
        EditText amount = transfer.findViewById(R.id.etTransfer);
        amount.setText("50");
        // 50 USDT at the 1% rate gives a 0.5 fee.
        assertEquals("0.5USDT", text(transfer, R.id.tvFee));

        // until the coin list has arrived, tapping the title only reloads it
        waitFor(() -> {
            click(transfer.findViewById(R.id.tvTitle));
            return find(transfer, DialogChooseCoinFragment.class) != null;
        });
        DialogChooseCoinFragment chooser = dialog(transfer, DialogChooseCoinFragment.class);
        // Row 1 of the chooser is BTC; the balance, title, fee and received amount then follow the
        // new coin, while the typed 50 stays.
        click(row(chooser.getDialog().findViewById(R.id.recyclerView), 1));
        waitFor(() -> text(transfer, R.id.tvBalance).equals("60"));
        assertEquals("BTC", text(transfer, R.id.tvTitle));
        // The BTC fee on 50 is 0.00025, so 50 − 0.00025 = 49.99975 is received.
        assertEquals("0.00025BTC", text(transfer, R.id.tvFee));
        assertEquals("49.99975BTC", text(transfer, R.id.tvRealAmount));

        View clear = transfer.findViewById(R.id.ivClose);
        assertEquals("the clear icon shows beside a typed amount", View.VISIBLE, clear.getVisibility());
        // Clearing empties only the amount; the coin and its 60 balance stay.
        click(clear);
        assertEquals("", amount.getText().toString());
        assertEquals("60", text(transfer, R.id.tvBalance));
    }

    @Test
    public void receiveShowsTheAddressAndItsQrCode() {
        logIn();
        MainActivity main = startInWalletMode();
        AssetFragment wallet = walletTab(main);
        // Row 2 is BTC, so the receive screen is titled for BTC.
        AssetDetailActivity detail = openCoin(main, wallet, 2);
        click(detail.findViewById(R.id.receivable));
        ReceiveActivity receive = follow(detail, ReceiveActivity.class);
        // The address comes back from the backend later, so the test polls for its ending; the QR
        // image is drawn after that.
        waitFor(() -> text(receive, R.id.tvAddress).endsWith("c0ffee"));
        assertEquals("BTC充值", text(receive, R.id.tvTitle));
        waitFor(() -> ((android.widget.ImageView) receive.findViewById(R.id.ivQrCode)).getDrawable() != null);
        click(receive.findViewById(R.id.ivCopy));
        assertEquals("地址已拷贝至剪贴板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyBeforeAWithdrawal() {
        logIn();
        MainActivity main = startInWalletMode();
        AssetFragment wallet = walletTab(main);
        AssetDetailActivity detail = openCoin(main, wallet, 1);
        click(detail.findViewById(R.id.transfer));
        // Without idCardAuth set, the withdraw button starts VerifyActivity instead of
        // TransferActivity.
        assertEquals(VerifyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scanner reads a QR picture picked from the album and opens a withdrawal to its address. */
    @Test
    public void scanningAQrPictureOpensAWithdrawalToItsAddress() throws IOException {
        UserInfo user = logIn();
        store.userByPhone(user.getPhone()).idCardAuth = 1;
        MainActivity main = startInWalletMode();
        AssetFragment wallet = walletTab(main);
        waitFor(() -> AppSettings.getInstance().getAuthStatus() == 1);
        // Camera and storage are granted up front so the scanner and album picker open without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(wallet.getView().findViewById(R.id.ivScan));
        QrCodeCaptureActivity scanner = follow(main, QrCodeCaptureActivity.class);
        // flEnd opens the picture sheet, and its album entry starts the media picker.
        click(scanner.findViewById(R.id.flEnd));
        DialogScanPicture sheet = dialog(scanner, DialogScanPicture.class);
        click(sheet.getDialog().findViewById(R.id.tvAlbum));
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());

        // Writes a real PNG QR code for "0xabc123" to the cache directory, so the scanner decodes
        // an actual image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "address.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeHelper.createQrCode(null, "0xabc123", false, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaItem item = new MediaItem(MediaItem.PHOTO, Uri.fromFile(picture));
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(item);
        // Hands the picture back as the picker would, in its EXTRA_MEDIA_SELECTED list.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items));
        // Robolectric records started activities without launching them, so the TransferActivity
        // intent is awaited and then launched by hand.
        Intent next = awaitStarted(scanner, TransferActivity.class);
        TransferActivity transfer = launch(TransferActivity.class, next);
        assertEquals("0xabc123", ((EditText) transfer.findViewById(R.id.etAddress)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(AssetDetailActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        AppDriver.settle(50);
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof AssetInOutFragment && f.getArguments().getInt("common_intent_data") == position
                        && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }
}
