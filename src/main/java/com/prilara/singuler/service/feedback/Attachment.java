/*
 * Named attachment whose content is a LogSource, sent along with feedback.
 */
package com.prilara.singuler.service.feedback;

import com.prilara.singuler.logging.LogSource;

public interface Attachment {
	public LogSource getContent();
	public String getName();
}
