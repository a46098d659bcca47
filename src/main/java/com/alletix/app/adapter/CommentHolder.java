package com.alletix.app.adapter;

import com.makeramen.RoundedImageView;
import com.alletix.app.widgets.PersianTextView;
import com.alletix.app.widgets.TextViewWithImage;

/**
 * Holds the six child views of a comment row so a recycled row skips findViewById.
 */
class CommentHolder
{
	PersianTextView author;
	PersianTextView date;
	PersianTextView content;
	PersianTextView parent;
	TextViewWithImage replyButton;
	RoundedImageView avatar;
}
