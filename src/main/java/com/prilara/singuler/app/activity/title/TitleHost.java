package com.prilara.singuler.app.activity.title;

import com.prilara.singuler.service.Service2;

/**
 * Service exposing the TitleController of the current host.
 */
public interface TitleHost extends Service2 {
    TitleController getTitleController();
}
