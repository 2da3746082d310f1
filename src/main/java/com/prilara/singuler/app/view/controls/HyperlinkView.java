/*
 * A TextView restyled in every constructor to look and act like a link: it gets the link colour,
 * becomes clickable, has underlined text and has small side padding.
 */
package com.prilara.singuler.app.view.controls;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView styled as a link.
 */
public class HyperlinkView extends TextView {

    public HyperlinkView(Context context) {
        super(context);
        initLinkStyle();
    }

    public HyperlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinkStyle();
    }

    public HyperlinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLinkStyle();
    }

    private void initLinkStyle() {
        // Only the default colour of the link colour list is used, so pressed or focused states
        // get no colour of their own.
        setTextColor(getLinkTextColors().getDefaultColor());
        setClickable(true);
        int paintFlags = getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
        this.setPaintFlags(paintFlags);

        this.setPadding(4, 0, 4, 0);
    }

}
