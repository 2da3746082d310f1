/*
 * Service that provides the TitleController used to change the screen title.
 */
package com.prilara.singuler.app.activity.title;

import com.prilara.singuler.service.Service;

public interface TitleHost extends Service {
    TitleController getTitleController();
}
