/*
 * Truncates a Date's millisecond time to a whole multiple of one day (86,400,000 ms).
 */
package com.prilara.singuler.search;

import java.util.Date;

class DateNormalizer {

    static Date truncateToDay(Date date) {

        long oneDay = 1000 * 60 * 60 * 24;

        return new Date(date.getTime() / oneDay * oneDay);
    }
}
