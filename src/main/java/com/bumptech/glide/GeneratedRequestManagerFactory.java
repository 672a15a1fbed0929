/*
 * Supplies Glide's request-manager factory, so each request manager that Glide builds for an
 * activity, fragment or context is a GlideRequests, and GlideApp calls return the app's typed
 * requests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lannevo.gamecommunity.ui.share.glide.GlideRequests;

/**
 * Generated with GeneratedAppGlideModuleImpl (see there): request managers are GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Every argument is passed on unchanged, so lifecycle tracking and child-manager lookup
        // work as they do for a plain RequestManager.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
