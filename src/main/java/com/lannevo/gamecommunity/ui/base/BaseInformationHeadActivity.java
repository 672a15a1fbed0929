package com.lannevo.gamecommunity.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.bean.RichItem;
import com.lannevo.gamecommunity.entity.article.ArticleDetail;
import com.lannevo.gamecommunity.ui.share.view.rich.RichSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Header views are looked up in the activity's own layout. Ids missing there leave the fields
 * null.
 */
public abstract class BaseInformationHeadActivity extends SwipeBackBaseActivity {
    protected View headView ;
    public ImageView  titleImage ;
    public TextView  contentTitleView ;
    public TextView  writeThemeView ;
    public TextView  timeView ;
    public TextView  writeView ;

    protected int contentType = 1;
    protected int itemPosition = -1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findHeadViews runs after super.onCreate, which already set the content view and called
        // initData. The header fields are therefore still null inside initData.
        super.onCreate(savedInstanceState);
        findHeadViews();
    }

    private void findHeadViews(){
        headView = findViewById(R.id.headView) ;
        titleImage = (ImageView)findViewById(R.id.ivTitle) ;
        contentTitleView = (TextView)findViewById(R.id.tvContentTitle) ;
        timeView = (TextView)findViewById(R.id.tvTime) ;
        writeView = (TextView)findViewById(R.id.tvWrite) ;
        writeThemeView = (TextView)findViewById(R.id.tvWriteTheme) ;
    }

    // 按图片和链接标记拆分正文，生成列表项
    protected void buildRichItems(List<RichItem> list, ArticleDetail articleDetail){
        Pattern pattern1 = Pattern.compile("#&&&&IMAGE");
        Pattern pattern2 = Pattern.compile("#&&&&LINK");
        Matcher matcher1 = pattern1.matcher(articleDetail.getContent());
        Matcher matcher2 = pattern2.matcher(articleDetail.getContent());
        String content = (articleDetail.getContent());

        List<RichSpan> spanList = new ArrayList<>() ;
        RichSpan span = null ;

        while (matcher1.find()){
            span = new RichSpan();
            span.setStart(matcher1.start());
            span.setEnd(matcher1.end());
            span.setType(2);

            spanList.add(span) ;
        }

        while (matcher2.find()){
            span = new RichSpan();
            span.setStart(matcher2.start());
            span.setEnd(matcher2.end());
            span.setType(3);

            spanList.add(span) ;
        }

        if(spanList.size() > 0) {
            // Spans are sorted so that image and link markers are walked in the order they appear
            // in the text.
            Collections.sort(spanList);
        } else{
            // With no markers, the entire content becomes a single text item.
            RichItem item;
            if(TextUtils.isEmpty(articleDetail.getContentFormat())){
                item = new RichItem();
                item.setType(1);
                item.setText(content);
                item.setPlainText(true);
            } else {
                item = new RichItem();
                item.setType(1);
                item.setText(content);
            }
            list.add(item);

            if(articleDetail.getAudio() != null && !TextUtils.isEmpty(articleDetail.getAudio().getAudioUrl())){
                item = new RichItem();
                item.setText(articleDetail.getAudio().getAudioUrl());
                item.setType(6);
                item.setImageUrl(articleDetail.getAudio().getCover());
                list.add(item);
            }

            item = new RichItem();
            item.setType(4);
            list.add(item);

            item = new RichItem();
            item.setType(5);
            list.add(item);
            return;
        }

        int start = 0 ;
        String valueString = "";
        int index = 0 ;
        int lIndex = 0 ;
        for (int i = 0 ; i < spanList.size() ; i++){
            span = spanList.get(i) ;
            // The segment runs from the previous marker's end to this marker's start.
            valueString = content.substring(start, spanList.get(i).getStart());
            start = spanList.get(i).getEnd();

            // Bare newlines and the empty gap between back-to-back markers are dropped.
            if(!valueString.equals("#&&&&IMAGE") && !valueString.equals("\n") &&
                    !valueString.equals("#&&&&LINK") && !TextUtils.isEmpty(valueString)) {
                RichItem item = null;
                if(TextUtils.isEmpty(articleDetail.getContentFormat())) {

                    // In plain mode, a leading closing tag is cut through the first '>'. For
                    // example, "</b>ok" becomes "ok".
                    if(valueString.startsWith("</")) {
                        Pattern hPattern = Pattern.compile(">");
                        Matcher hMatcher = hPattern.matcher(valueString);
                        if(hMatcher.find(0)) {
                            valueString = valueString.substring(hMatcher.start() + 1);
                        }
                        item = new RichItem();
                    } else {
                        item = new RichItem();
                    }
                    item.setType(1);
                    item.setText(valueString);
                    item.setPlainText(TextUtils.isEmpty(articleDetail.getContentFormat()));
                } else {
                    item = new RichItem();
                    item.setType(1);
                    item.setText(valueString);
                }
                list.add(item);
            }

            if (span.getType() == 2){
                try{
                    RichItem item = new RichItem();
                    item.setType(2);
                    item.setImageUrl(articleDetail.getImages().get(index).getImageUrl());
                    item.setImageIndex(index);
                    item.setPlainText(TextUtils.isEmpty(articleDetail.getContentFormat()));
                    list.add(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
                index++ ;
            } else if (span.getType() == 3){
                try{
                    RichItem item = new RichItem();
                    item.setType(3);
                    item.setLink(articleDetail.getLinks().get(lIndex).getLinkUrl());
                    item.setPlainText(TextUtils.isEmpty(articleDetail.getContentFormat()));;
                    list.add(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Link positions are counted apart from image positions.
                lIndex++ ;
            }
        }

        // 检测末尾不是图片的情况下
        if(!content.endsWith("#&&&&IMAGE") && !content.endsWith("#&&&&LINK")) {
            try{
                valueString = (content.substring(start, content.length()));
                if(!TextUtils.isEmpty(valueString)){
                    RichItem item;
                    if(TextUtils.isEmpty(articleDetail.getContentFormat())) {
                        item = new RichItem();
                        item.setType(1);
                        item.setText(valueString);
                        item.setPlainText(true);
                    } else {
                        item = new RichItem();
                        item.setType(1);
                        item.setText(valueString);
                    }
                    list.add(item);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //其为音频则添加
        if(articleDetail.getAudio() != null && !TextUtils.isEmpty(articleDetail.getAudio().getAudioUrl())){
            RichItem item = new RichItem();
            item.setText(articleDetail.getAudio().getAudioUrl());
            item.setType(6);
            item.setImageUrl(articleDetail.getAudio().getCover());
            list.add(item);
        }
        // Types 4 and 5 are appended last, on either path.
        RichItem item = new RichItem();
        item.setType(4);
        list.add(item);

        item = new RichItem();
        item.setType(5);
        list.add(item);
    }
}
