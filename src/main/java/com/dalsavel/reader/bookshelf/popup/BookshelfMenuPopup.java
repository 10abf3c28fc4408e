/*
 * The dialog has no title, and its two rows forward taps to the single OnMenuClickListener set
 * after construction. showMenu moves the window under the anchor and then shows it. A plain show()
 * skips that placement.
 */
package com.dalsavel.reader.bookshelf.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsavel.reader.R;

/**
 * The shelf's "more" menu: manage the shelf or import local books. It drops down at the right
 * under its anchor and closes on a tap outside.
 */
public class BookshelfMenuPopup extends Dialog {

    private OnMenuClickListener listener;

    public BookshelfMenuPopup(Activity activity) {
        super(activity);
        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookshelf_menu_popup);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.bookshelf_menu_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes a tap before setOnMenuClickListener do nothing. Nothing
                // here dismisses the dialog, so it stays open after either tap.
                if (listener != null) {
                    listener.onManageClick();
                }
            }
        });
        findViewById(R.id.bookshelf_menu_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImportClick();
                }
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void showMenu(View anchor) {
        Window window = getWindow();
        // If the dialog has no window, the placement is skipped but show() still runs.
        if (window != null) {
            int[] location = new int[2];
            // Screen coordinates are used, so with TOP gravity the menu's top edge meets the
            // anchor's bottom edge. For example, an anchor at y=120 with height 48 gives
            // params.y=168.
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.END;
            params.y = location[1] + anchor.getHeight();
            // Zero dim and a transparent window background leave only the layout's own drawing
            // over the screen.
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        show();
    }

    public interface OnMenuClickListener {
        void onManageClick();

        void onImportClick();
    }
}
