package com.lannevo.gamecommunity.ui.share.view.base;

/**
 * Base of the item types that list rows show (a comment, a topic-detail row).
 */
public class BaseItemView {
}
