// Stand-in for the reader's text engine (not served): the running reader, with its view, actions, key bindings and popups.
package org.geometerplus.zlibrary.core.application;

import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance is current at a time: the last one created.
 */
public abstract class ZLApplication {
    private static ZLApplication ourInstance;

    private final Map<String, ZLAction> myActions = new HashMap<>();
    private final Map<String, PopupPanel> myPopups = new HashMap<>();
    private final ZLKeyBindings myBindings = new ZLKeyBindings();
    private ZLView myView;
    private ZLViewWidget myWidget;
    private PopupPanel myActivePopup;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    protected ZLApplication() {
        ourInstance = this;
    }

    protected void setView(ZLView view) {
        myView = view;
    }

    public ZLView getCurrentView() {
        return myView;
    }

    public void setViewWidget(ZLViewWidget widget) {
        myWidget = widget;
    }

    public ZLViewWidget getViewWidget() {
        return myWidget;
    }

    /** The widget has drawn its pages again: the popup on screen shows the new position. */
    public void onRepaintFinished() {
        if (myActivePopup != null) {
            myActivePopup.update();
        }
    }

    public ZLKeyBindings keyBindings() {
        return myBindings;
    }

    public void addAction(String actionId, ZLAction action) {
        myActions.put(actionId, action);
    }

    /** Unknown ids do nothing. */
    public void runAction(String actionId, Object... params) {
        ZLAction action = myActions.get(actionId);
        if (action != null) {
            action.run(params);
        }
    }

    public boolean runActionByKey(int key, boolean longPress) {
        String actionId = myBindings.getBinding(key, longPress);
        if (actionId == null) {
            return false;
        }
        runAction(actionId);
        return true;
    }

    public PopupPanel getPopupById(String id) {
        return myPopups.get(id);
    }

    public PopupPanel getActivePopup() {
        return myActivePopup;
    }

    public boolean isPopupShowing() {
        return myActivePopup != null;
    }

    public boolean isPopupShowing(String id) {
        return myActivePopup != null && id.equals(myActivePopup.getId());
    }

    /** Hides the popup on screen, then shows the one with this id (if any). */
    public void showPopup(String id, Object... params) {
        hideActivePopup();
        myActivePopup = myPopups.get(id);
        if (myActivePopup != null) {
            myActivePopup.show_(params);
        }
    }

    public void hideActivePopup() {
        PopupPanel popup = myActivePopup;
        myActivePopup = null;
        if (popup != null) {
            popup.hide_();
        }
    }

    public abstract static class ZLAction {
        protected abstract void run(Object... params);
    }

    /**
     * A panel shown over the reader; it registers itself under its id when created.
     */
    public abstract static class PopupPanel {
        protected final ZLApplication Application;

        protected PopupPanel(ZLApplication application) {
            Application = application;
            application.myPopups.put(getId(), this);
        }

        public abstract String getId();

        protected abstract void update();

        protected abstract void show_();

        protected void show_(Object... params) {
            show_();
        }

        protected abstract void hide_();
    }
}
