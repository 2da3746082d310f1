/*
 * The actions that can be offered for a single search result item.
 */
package com.prilara.singuler.app.cleaning;

enum ItemAction {

    COPY,

    COPY_ADDRESS,

    OPEN,

    OPEN_LOCATION,

    OPEN_WITH,
}
