/*
 * Base activity for barcode scanning screens that connects a DecoratedBarcodeView to a ZXing
 * CaptureManager and forwards every lifecycle, permission and key callback to that manager.
 * onCreate first obtains the view through initBarcodeView, then builds the manager around it,
 * configures it from the launching intent and saved state, and starts decoding.
 */
package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.lannevo.gamecommunity.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class BaseCaptureActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;
    private CaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before the manager is built, because the manager is constructed
        // around it.
        barcodeView = initBarcodeView();
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    /**
     * Subclasses may override this to supply another layout. The returned view must not be null,
     * because onCreate hands it to the manager and onKeyDown calls it directly.
     */
    protected DecoratedBarcodeView initBarcodeView() {
        setContentView(R.layout.zxing_capture);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] pers) {
        captureManager.onRequestPermissionsResult(requestCode, grantResults, pers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key. Default activity handling runs only
        // when the view returns false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
