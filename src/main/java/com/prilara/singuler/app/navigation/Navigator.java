package com.prilara.singuler.app.navigation;

import com.prilara.singuler.service.Service;

/**
 * Provides navigation services.
 */
public interface Navigator extends Service
{
    /**
     * Navigates to the specified page.
     * @param page Page to navigate to
     * @param data Optional page data to send
     * @return True if succeeded
     */
    boolean navigate(Page page, Object data);
}
