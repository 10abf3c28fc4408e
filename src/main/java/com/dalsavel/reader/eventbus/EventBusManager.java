/*
 * Wraps an int code and an optional payload in event objects and posts them on EventBus's default
 * bus. The outer class carries the general codes, and the static Event subclasses carry the
 * per-area ones. A subscriber picks its area by the parameter type it declares and then its code
 * by getEventType. Only book-store events are posted sticky.
 */
package com.dalsavel.reader.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The general event (codes 0x10000 + n) and the posting helpers. Each area has its own event
 * class: BookStoreEvent (0x20000 + n), HomeEvent (0x30000 + n), SettingEvent (0x40000 + n) and
 * UserEvent (0x50000 + n). None of them extends EventBusManager, so a subscriber of one class
 * never receives the others.
 */
public class EventBusManager {
    /**
     * Subscribers switch on this code. getObject may be null, as every shortcut below passes no
     * payload.
     */
    private final int eventType;
    private final Object object;

    public EventBusManager(int eventType) {
        this(eventType, null);
    }

    public EventBusManager(int eventType, Object object) {
        this.eventType = eventType;
        this.object = object;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Event's constructor is package-private, so code elsewhere posts only the four public
     * subclasses. Under EventBus's default event inheritance, a subscriber declared for Event
     * itself would receive all four.
     */
    public static class Event {
        private final int eventType;
        private final Object object;

        Event(int eventType, Object object) {
            this.eventType = eventType;
            this.object = object;
        }

        public int getEventType() {
            return eventType;
        }

        public Object getObject() {
            return object;
        }
    }

    public static class HomeEvent extends Event {
        public HomeEvent(int eventType, Object object) {
            super(eventType, object);
        }
    }

    public static class UserEvent extends Event {
        public UserEvent(int eventType, Object object) {
            super(eventType, object);
        }
    }

    public static class BookStoreEvent extends Event {
        public BookStoreEvent(int eventType, Object object) {
            super(eventType, object);
        }
    }

    public static class SettingEvent extends Event {
        public SettingEvent(int eventType, Object object) {
            super(eventType, object);
        }
    }

    public static void sendEventBus(int eventType, Object object) {
        EventBus.getDefault().post(new EventBusManager(eventType, object));
    }

    public static void sendHomeEvent(int eventType, Object object) {
        EventBus.getDefault().post(new HomeEvent(eventType, object));
    }

    public static void sendUserEvent(int eventType, Object object) {
        EventBus.getDefault().post(new UserEvent(eventType, object));
    }

    public static void sendSettingEvent(int eventType, Object object) {
        EventBus.getDefault().post(new SettingEvent(eventType, object));
    }

    /**
     * postSticky keeps the latest BookStoreEvent on the bus, so a subscriber that registers later
     * with sticky delivery still receives it.
     */
    public static void sendBookStoreStickyEvent(int eventType, Object object) {
        EventBus.getDefault().postSticky(new BookStoreEvent(eventType, object));
    }

    /**
     * Each shortcut posts a general event with no payload. 65546 is 0x10000 + 10 in the class's
     * numbering.
     */
    public static void sendWebKeycodeBackDownEvent() {
        sendEventBus(65546, null);
    }

    /**
     * 65537 and 65538 are codes 1 and 2, and 65539 and 65540 are 3 and 4. Each pair has one
     * disabling and one enabling event.
     */
    public static void sendDisableWebSlideXEvent() {
        sendEventBus(65537, null);
    }

    public static void sendEnableWebSlideXEvent() {
        sendEventBus(65538, null);
    }

    public static void sendDisableWebSwipeRefresh() {
        sendEventBus(65539, null);
    }

    public static void sendEnableWebSwipeRefresh() {
        sendEventBus(65540, null);
    }

    /**
     * 65541 is 0x10000 + 5.
     */
    public static void sendWebReloadEvent() {
        sendEventBus(65541, null);
    }

    /**
     * 65561 is 0x10019 and 65568 is 0x10020 (n = 25 and 32), so these two codes are not
     * consecutive with the web ones.
     */
    public static void sendRemoveLoadingViewEvent() {
        sendEventBus(65561, null);
    }

    public static void sendShowLoadingViewEvent() {
        sendEventBus(65568, null);
    }
}
