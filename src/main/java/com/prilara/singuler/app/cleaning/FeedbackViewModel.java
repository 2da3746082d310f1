/*
 * Holds the feedback form and its send state for binding. send moves the state to SENDING and
 * gathers an optional app-log attachment and an app label, version and name subject. It hands
 * these to a FeedbackSendTask on a one-off background thread, and that task copies the form fields
 * when it is built. The outcome comes back through a main-looper Handler as a FeedbackResultPost,
 * which calls setState. Every state change reruns updateFlags, which derives the four boolean
 * flags from the state and empties the form after a successful send.
 */
package com.prilara.singuler.app.cleaning;

import android.os.Handler;
import android.os.Looper;

import com.prilara.singuler.R;
import com.prilara.singuler.logging.LogSource;
import com.prilara.singuler.logging.LogSources;
import com.prilara.singuler.appinfo.AppInfo;
import com.prilara.singuler.appinfo.AppInfoService;
import com.prilara.singuler.appinfo.AppName;
import com.prilara.singuler.service.feedback.FeedbackService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackViewModel extends ViewModelBase {

    /**
     * Starts null, not None; updateFlags treats null like any state other than SENDING, so a new
     * form has sending enabled and no failed, sending or sent flag.
     */
    private SendState state;
    private boolean   sendEnabled;
    private boolean   failed;
    private boolean   sending;
    private boolean   sent;

    /**
     * Package-private so FeedbackSendTask can read these fields directly in its constructor.
     */
    String contact                 = "";
    String email                   = "";
    String message                 = "";
    String subject;
    private boolean includeSystemInfo     = true;
    /**
     * Field initialisers run after the superclass constructor, so getString is usable here, and
     * before the constructor body reads this value.
     */
    private String defaultSubject = getString(R.string.feedback_default_subject);

    public FeedbackViewModel(HostProvider context) {
        super(context);
        setSubject(defaultSubject);
        updateFlags();
    }

    /**
     * Called with SENDING by send and with SENT or FAILED from FeedbackResultPost; setting the
     * current state again neither reruns updateFlags nor notifies.
     */
    void setState(SendState state) {
        if (this.state != state) {
            this.state = state;
            updateFlags();
            notifyPropertyChanged(59);
        }
    }

    private void setSendEnabled(boolean sendEnabled) {
        if (this.sendEnabled != sendEnabled) {
            this.sendEnabled = sendEnabled;
            notifyPropertyChanged(67);
        }
    }

    private void setFailed(boolean failed) {
        if (this.failed != failed) {
            this.failed = failed;
            notifyPropertyChanged(14);
        }
    }

    private void setSending(boolean sending) {
        if (this.sending != sending) {
            this.sending = sending;
            notifyPropertyChanged(62);
        }
    }

    private void setSent(boolean sent) {
        if (this.sent != sent) {
            this.sent = sent;
            notifyPropertyChanged(21);
        }
    }

    private void validate() {
    }

    /**
     * Each flag depends only on state: SENDING disables sending and sets sending, while FAILED and
     * SENT set their own flag.
     */
    private void updateFlags() {
        validate();
        setSendEnabled(state != SendState.SENDING);
        setFailed(state == SendState.FAILED);
        setSending(state == SendState.SENDING);
        setSent(state == SendState.SENT);
        // After SENT the contact, email and message are blanked and the subject returns to the
        // default, while includeSystemInfo keeps its value.
        if (state == SendState.SENT) {
            setEmail("");
            setMessage("");
            setContact("");
            setSubject(defaultSubject);
        }
    }

    /**
     * The check compares references, so a different String object with the same text is still
     * stored and notified; the other setters here compare the same way.
     */
    public void setEmail(String value) {
        if (email != value) {
            email = value;
            notifyPropertyChanged(11);
        }
    }

    public void setIncludeSystemInfo(boolean value) {
        if (includeSystemInfo != value) {
            includeSystemInfo = value;
            notifyPropertyChanged(3);
        }
    }

    public void setMessage(String value) {
        if (message != value) {
            message = value;
            validate();
            notifyPropertyChanged(82);
        }
    }

    public void setContact(String value) {
        if (contact != value) {
            contact = value;
            notifyPropertyChanged(49);
        }
    }

    public void setSubject(String value) {
        if (subject != value) {
            subject = value;
            notifyPropertyChanged(4);
        }
    }

    public enum SendState {
        None,
        SENDING,
        SENT,
        FAILED
    }

    public boolean getSendEnabled() {
        return sendEnabled;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getContact() {
        return contact;
    }

    public boolean getIncludeSystemInfo() {
        return includeSystemInfo;
    }

    public boolean getFailed() {
        return failed;
    }

    public boolean getSending() {
        return sending;
    }

    public boolean getSent() {
        return sent;
    }

    public String getSubject() {
        return subject;
    }

    public void send() {
        setState(SendState.SENDING);

        FeedbackService feedbackService = getService(FeedbackService.class);

        List<Object> attachments = new ArrayList<>();

        // The log attachment is added only when includeSystemInfo is on and an app log source
        // exists; otherwise the task gets an empty list.
        if (includeSystemInfo) {
            LogSource logSource = LogSources.appLog();
            if (logSource != null) {
                Object attachment = feedbackService.createAttachment("default", logSource);
                attachments.add(attachment);
            }
        }

        AppInfoService appInfoService = getService(AppInfoService.class);
        AppInfo appInfo = appInfoService.getAppInfo();
        AppName appName = appInfoService.getAppName();
        // This string joins the label, version and name with single spaces and goes to the task as
        // its subject, separate from the user's subject field, which the task reads from the form.
        String appSubject = String.format("%1$s %2$s %3$s", appInfo.getLabel(), appInfo.getVersion(), appName.getName());

        // Results are posted to the main looper so that setState and its change notifications run
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Each call creates its own single-thread executor for this one task; its thread ends
        // after the task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new FeedbackSendTask(this, feedbackService, appSubject, attachments, handler));
        executor.shutdown();
    }
}
