package com.prilara.singuler.app.navigation;

/**
 * Provides ability to block user back navigation.
 */
public interface BackInterceptor
{
    /**
     * Consumes back navigation.
     * @return True if back navigation should be consumed
     */
    boolean consumeBack();
}
