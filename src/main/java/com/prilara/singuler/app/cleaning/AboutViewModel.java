package com.prilara.singuler.app.cleaning;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prilara.singuler.app.navigation.Page;
import com.prilara.singuler.appinfo.AppInfo;
import com.prilara.singuler.appinfo.AppInfoService;
import com.prilara.singuler.files.FileComponents;

/** View model for About dialog window that describes application heritage.
 */
public class AboutViewModel extends ViewModelBase {

    /** Initializes a new instance of the AboutViewModel class.
     * @param viewContext Reference to the parent view activity.
     */
    public AboutViewModel(HostProvider viewContext) {
        super(viewContext);
    }


    /** Navigates to user feedback dialog.
     */
    public void sendFeedback() {
        navigate(Page.FEEDBACK, null);
    }

    /** Current version of the application.
     */
    public String getAppVersion() {
        // Label and version are joined with a single space.
        AppInfoService appInfo = getService(AppInfoService.class);
        AppInfo info = appInfo.getAppInfo();

        return info.getLabel() + " " + info.getVersion();
    }

    /** Copyright notice.
     */
    public String getCopyright() {
        AppInfo info = getService(AppInfoService.class).getAppInfo();
        // The year is a fixed argument, not read from the clock or from the app info.
        return String.format("Copyright © %1$d %2$s", 2019, info.getPublisher());
    }

    public String getAppName() {
        return getService(AppInfoService.class).getAppName().getName();
    }

    /** Navigates to application's official web site in browser.
     */
    public void openWebsite() {
        // This page is opened through the file manager service; the privacy page uses
        // startActivity directly.
        getService(FileComponents.class).getFileManager().openUri(Uri.parse("https://www.vendor.example/?cid=singuler-android"));
    }

    /** Opens website page describing privacy policy.
     */
    public void openPrivacyPolicy()
    {
        Uri uri = Uri.parse("https://www.vendor.example/privacy-policy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    public void checkForUpdate() {
        // Shows the rater from AppInfoService; no update check is made in this method.
        getService(AppInfoService.class).getRater().rate();
    }

    /** Opens email in an external email client to email application support.
     */
    public void sendEmail()
    {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@vendor.example" });

        Activity activity = getActivity();

        // Resolving first avoids ActivityNotFoundException when no mail app is installed. In that
        // case nothing happens and nothing is reported.
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(emailIntent);
    }
}
