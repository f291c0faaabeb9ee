/*
 * Builds a scan screen by inflating a layout into this LinearLayout and keeping its text and image
 * children in public fields. Callers can then push a search path and a two-part size reading into
 * those text views. Both setters write to views found in the constructor, so they can only run
 * after it finishes.
 */
package com.cyrelor.word.modules.photomanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.AppContext;
import com.bx.ads.FontProvider;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;

public class ScanPhotoAnimationView extends LinearLayout {
    public Context context;

    public TextView topNumberText;
    public TextView bottomText;
    public TextView searchPathText;
    public TextView subtitleText;
    public ImageView scanIconView;
    public ImageView ringImageView;

    public ScanPhotoAnimationView(Context context) {
        this(context, null);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanPhotoAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // With this view as the root, the layout's children are attached here, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.fragment_photo_scan, this);

        topNumberText = findViewById(R.id.top_number_text_view);
        bottomText = findViewById(R.id.bottom_text_view);
        searchPathText = findViewById(R.id.search_path_text_view);
        subtitleText = findViewById(R.id.subtitle_text_view);
        scanIconView = findViewById(R.id.scan_icon_view);
        ringImageView = findViewById(R.id.ring_image_view);

        topNumberText.setTypeface(FontProvider.getBoldTypeface());
        searchPathText.setTypeface(FontProvider.getRegularTypeface());
        bottomText.setTypeface(FontProvider.getRegularTypeface());

        // Starts the display from a size of zero, so the number and bottom views hold text before
        // any reading arrives.
        setTopUISize(SizeFormatter.splitSize(0));
    }

    public void setScanDone(boolean result) {

    }

    /**
     * The path is formatted into a string resource through the application-wide context, not
     * through the context field.
     */
    public void setSearchPath(String path) {
        searchPathText.setText(AppContext.getContext().getString(R.string.photo_manager_scan_duplicate_photos_search_path, path));
    }

    /**
     * Only indexes 0 and 1 are read, so sizeArray needs at least two entries; the first goes to
     * the top view and the second to the bottom view.
     */
    public void setTopUISize(String[] sizeArray) {

        topNumberText.setText(sizeArray[0]);
        bottomText.setText(sizeArray[1]);
    }
}
