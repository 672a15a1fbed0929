/*
 * Holds a list of chained image views, with the last as the front and the one before it as the
 * back, plus a shared resting offset. setImages wires each view's springs to the previous view's
 * follower listeners, so moving any view pulls every earlier one along. It must run before the
 * other methods, and the list needs at least two views.
 */
package com.lannevo.gamecommunity.ui.share.view.tumblr;

import java.util.List;

/**
 * Helper class for dealing with back and front views.
 */
public class StackController {
    private AnimateImageView frontView;
    private AnimateImageView backView;
    private List<AnimateImageView> images;

    private int offsetX;
    private int offsetY;

    private StackController() {

    }

    public static StackController create() {
        return new StackController();
    }

    public void setImages(List<AnimateImageView> images) {
        this.images = images;
        int size = images.size();
        frontView = images.get(size - 1);
        backView = images.get(size - 2);

        for (int i = 1; i < size; i++) {
            AnimateImageView previous = images.get(i - 1);
            AnimateImageView current = images.get(i);
            // With views 0 to 3, view 3 drives view 2, view 2 drives view 1, and view 1 drives
            // view 0.
            current.getSpringX().addListener(previous.getFollowerListenerX());
            current.getSpringY().addListener(previous.getFollowerListenerY());
        }
    }

    public void setBackPosition(int x, int y) {
        backView.setCurrentPosition(x, y);
    }

    public void animateFrontView() {
        frontView.animateTo(offsetX, offsetY);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        int size = images.size();
        for (int i = 0; i < size; i++) {
            images.get(i).setEndPosition(offsetX, offsetY);
        }
    }
}
