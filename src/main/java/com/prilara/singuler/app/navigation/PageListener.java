package com.prilara.singuler.app.navigation;

/**
 * Allows pages to receive page-related events.
 */
public interface PageListener
{
    /**
     * Called when page becomes current.
     * @param data Optional data
     */
    void onPageEnter(Object data);

    /**
     * Called when page views are about to be destroyed.
     */
    void onPageDestroy();
}
