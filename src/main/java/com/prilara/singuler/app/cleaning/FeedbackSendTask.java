package com.prilara.singuler.app.cleaning;

import android.os.Handler;

import com.prilara.singuler.service.feedback.FeedbackService;

import java.util.List;

/**
 * Runs the blocking send off the main thread and returns the outcome only through the handler.
 * Owner state is never set directly from this thread.
 */
class FeedbackSendTask implements Runnable {

    final FeedbackViewModel                owner;
    final FeedbackService                  engine;
    final String                           subject;
    final List                             attachments;
    final Handler                          handler;
    final String                           contact, email, formSubject, message;

    FeedbackSendTask(FeedbackViewModel owner, FeedbackService engine, String subject, List attachments, Handler handler) {
        this.owner = owner;
        this.engine = engine;
        this.subject = subject;
        this.attachments = attachments;
        this.handler = handler;
        // The form is read here, on the UI thread that edits it, as it was when sent.
        this.contact = owner.contact;
        this.email = owner.email;
        this.formSubject = owner.subject;
        this.message = owner.message;
    }

    @Override
    public void run() {
        // The system property singuler.feedback.url points the address at another server (the
        // stand-in in stubs/) for runs and tests.
        boolean sent = engine.send(System.getProperty("singuler.feedback.url", "https://www.app-site.example/feedback"),
                contact, email, formSubject, message, subject, attachments);
        handler.post(new FeedbackResultPost(this, sent));
    }

}
