/*
 * Package-private Attachment that FeedbackServiceImpl.createAttachment builds. It requires a
 * non-null name and stores the content as given.
 */
package com.prilara.singuler.service.feedback;

import com.prilara.singuler.logging.LogSource;

class AttachmentImpl implements Attachment {
	private String name;
	private LogSource content;

	
	AttachmentImpl(String name, LogSource content) {
		if(name == null) throw new IllegalArgumentException("name");
		this.name = name;
		this.content = content;
	}

	@Override
	public LogSource getContent() {
		return content;
	}

	@Override
	public String getName() {
		return name;
	}

}
