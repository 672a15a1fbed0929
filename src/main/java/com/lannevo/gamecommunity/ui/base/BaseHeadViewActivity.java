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
 * Header views come from include_topic_scrollview, inflated without a parent. Subclasses must
 * attach headView themselves.
 */
public abstract class BaseHeadViewActivity extends SwipeBackBaseActivity {

    protected int contentType = 1;
    protected int itemPosition = -1 ;

    public ImageView  avatarView ;
    public TextView  nameView ;
    public TextView  timeView ;
    public TextView  titleView ;
    protected View headView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header is inflated before super.onCreate, so its fields are already set when
        // BaseActivity.onCreate calls initData.
        initHeadView();
        super.onCreate(savedInstanceState);
    }

    private void initHeadView(){
        headView = View.inflate(this, R.layout.include_topic_scrollview, null);
        avatarView =(ImageView) headView.findViewById(R.id.ivAvatar) ;
        nameView = (TextView)headView.findViewById(R.id.tvName) ;
        timeView = (TextView)headView.findViewById(R.id.tvTime) ;
        titleView = (TextView)headView.findViewById(R.id.tvTopicTitle) ;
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
            // The loop below needs spans in ascending position so that image and link markers
            // interleave in text order.
            Collections.sort(spanList);
        } else {
            // With no markers, the whole content becomes one text item, followed by optional
            // audio, 4 and 5.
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
            // The text between the previous marker's end and this marker's start; start then moves
            // past the marker.
            valueString = content.substring(start, spanList.get(i).getStart());
            start = spanList.get(i).getEnd();

            // Lone newlines and the empty gap between adjacent markers produce no item.
            if(!valueString.equals("#&&&&IMAGE") && !valueString.equals("\n") &&
                    !valueString.equals("#&&&&LINK") && !TextUtils.isEmpty(valueString)) {
                RichItem item = null;
                if(TextUtils.isEmpty(articleDetail.getContentFormat())) {

                    // In plain mode, a segment opening with a closing tag drops everything up to
                    // the first '>', so "</p>hi" becomes "hi".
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
                // Link entries are counted separately from images.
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
        // Types 4 and 5 always close the list, on both paths.
        RichItem item = new RichItem();
        item.setType(4);
        list.add(item);

        item = new RichItem();
        item.setType(5);
        list.add(item);
    }
}
