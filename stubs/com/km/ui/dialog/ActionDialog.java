// Stand-in for the maker's com.km.ui library (not served): the activity's host of BaseDialog pages, kept by class name.
package com.km.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates each dialog class once through its (Activity) constructor and keeps it under
 * Class.getName(). A dialog's view is added over android.R.id.content when first shown; the
 * order of showing decides which one dismissLastDialog closes.
 */
public class ActionDialog {

    private final Activity mActivity;
    private final Map<String, BaseDialog> mDialogs = new LinkedHashMap<>();
    private final List<BaseDialog> mShowOrder = new ArrayList<>();

    public ActionDialog(Activity activity) {
        mActivity = activity;
    }

    public void addDialog(Class<? extends BaseDialog> dialogClass) {
        if (mDialogs.containsKey(dialogClass.getName())) {
            return;
        }
        try {
            Constructor<? extends BaseDialog> constructor = dialogClass.getDeclaredConstructor(Activity.class);
            constructor.setAccessible(true);
            mDialogs.put(dialogClass.getName(), constructor.newInstance(mActivity));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create dialog " + dialogClass.getName(), e);
        }
    }

    /**
     * The dialog of that class, created (and registered) on first use.
     */
    public <T extends BaseDialog> T getDialog(Class<T> dialogClass) {
        addDialog(dialogClass);
        return dialogClass.cast(mDialogs.get(dialogClass.getName()));
    }

    /**
     * Shows the dialog of that class above the others; true if it is showing afterwards.
     */
    public boolean showDialog(Class<? extends BaseDialog> dialogClass) {
        BaseDialog dialog = getDialog(dialogClass);
        View view = dialog.getDialogView();
        if (view != null) {
            if (view.getParent() == null) {
                ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
                content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.bringToFront();
        }
        dialog.showDialog();
        mShowOrder.remove(dialog);
        mShowOrder.add(dialog);
        return dialog.isShow();
    }

    public boolean showDialogByName(String className) {
        try {
            return showDialog(Class.forName(className).asSubclass(BaseDialog.class));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No dialog class " + className, e);
        }
    }

    public boolean isDialogShowing(String className) {
        BaseDialog dialog = mDialogs.get(className);
        return dialog != null && dialog.isShow();
    }

    public boolean hasShowingDialog() {
        for (BaseDialog dialog : mDialogs.values()) {
            if (dialog.isShow()) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowing() {
        return hasShowingDialog();
    }

    public boolean isDialogShow() {
        return hasShowingDialog();
    }

    /**
     * Dismisses the most recently shown dialog that is still showing.
     */
    public void dismissLastDialog() {
        for (int i = mShowOrder.size() - 1; i >= 0; i--) {
            BaseDialog dialog = mShowOrder.get(i);
            if (dialog.isShow()) {
                dialog.dismissDialog();
                return;
            }
        }
    }

    /**
     * Dismisses every showing dialog.
     */
    public void dismiss() {
        for (BaseDialog dialog : mDialogs.values()) {
            if (dialog.isShow()) {
                dialog.dismissDialog();
            }
        }
    }
}
