/*
 * Support screen. The user types a message and emails it together with a device report produced
 * through ACRA, and can also open the FAQ or the user terms. A banned flag swaps the title for a
 * banned notice, hides the FAQ link and removes the up arrow. Sending is asynchronous: onSendEmail
 * requests the report, and CrashReportSender's callback builds the email and clears the in-flight
 * flag.
 */
package com.melbedor.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources.IdRes;
import com.melbedor.common.AppResources.LayoutRes;
import com.melbedor.common.AppResources.StringRes;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.ui.activity.UserTermsActivity;
import com.melbedor.common.util.Callback2;
import com.melbedor.common.util.CrashReportSender;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.SupportConstants;

import org.acra.ACRA;

public class SupportFragment extends BaseLayoutFragment {

    @BindView(IdRes.helpEditText)
    EditText helpEditText;
    @BindView(IdRes.title_text_view)
    TextView titleTextView;
    @BindView(IdRes.faq_link_text_view)
    TextView faqLinkTextView;
    @BindView(IdRes.agreement_link_text_view)
    TextView agreementLinkTextView;

    /**
     * True from the send click until the report callback answers, so repeated taps do not start a
     * second report.
     */
    private boolean sendingEmail = false;
    /**
     * Read in onViewCreated and setupActionBar, so setBanned must be called before the view is
     * created to take effect.
     */
    private boolean banned;

    /**
     * Opens a chooser for apps that handle ACTION_SEND with text/html. A null recipient becomes an
     * empty address list, and a null subject or message is left out of the intent.
     */
    public static void sendEmail(Context context, String recipient, CharSequence message, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, recipient != null ? new String[]{recipient} : new String[0]);

        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        context.startActivity(Intent.createChooser(intent, context.getString(StringRes.caption_email_chooser)));
    }

    private void sendDeviceReport(String helpText, String deviceInfo) {
        StringBuilder builder = new StringBuilder();
        // The body is the help text, a DEVICE DATA heading, then the report. For example, help
        // text Hi with a null report gives "Hi\n\nDEVICE DATA:\n\n".
        builder.append(helpText == null ? "" : helpText);
        builder.append("\n\nDEVICE DATA:\n");
        builder.append(deviceInfo == null ? "\n" : deviceInfo);
        String subjectTemplate = getString(StringRes.support_email_subject);
        String subject;
        // The subject template is filled with the saved profile's id, or with Unknown when no
        // profile is stored.
        if (UserProfile.getInstance() != null) {
            subject = String.format(subjectTemplate, UserProfile.getInstance().id);
        } else {
            subject = String.format(subjectTemplate, "Unknown");
        }
        sendEmail(getContext(), SupportConstants.supportEmail, builder.toString(), subject);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(StringRes.support);
        // A banned user gets no up arrow, so the bar offers no way back from this screen.
        if (!banned) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public void setBanned(boolean value) {
        banned = value;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_support;
    }

    @OnClick
    void onAgreementClick() {
        Intent intent = new Intent(getActivity(), UserTermsActivity.class);
        intent.putExtra("hideButtons", true);
        startActivity(intent);
    }

    @OnClick
    void onFaqClick() {
        MetricsTracker.trackClick("faq on support screen");
        FragmentNavigator.openFragment(getActivity(), new FaqFragment());
    }

    @OnClick
    void onSendEmail() {
        if (!sendingEmail) {
            MetricsTracker.trackClick("send report email");
            sendingEmail = true;
            final String helpText = helpEditText.getText().toString();
            // The callback is registered before the report is requested, so it is in place when
            // the text arrives. Both outcomes clear sendingEmail; otherwise the button would stay
            // inert.
            CrashReportSender.getInstance().setEmailCallback(new Callback2<String>() {
                @Override
                public void onResult(String report) {
                    CrashReportSender.getInstance().useHttp();
                    sendDeviceReport(helpText, report);
                    sendingEmail = false;
                }

                @Override
                public void onError(Throwable throwable) {
                    sendingEmail = false;
                }
            });
            // Starts an ACRA report; the listener above receives its text.
            ACRA.getErrorReporter().reportBuilder().send();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agreement link is always underlined. The FAQ link is underlined only when not
        // banned, and hidden otherwise.
        agreementLinkTextView.setPaintFlags(faqLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (!banned) {
            faqLinkTextView.setPaintFlags(faqLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            titleTextView.setText(getString(StringRes.event_banned, SupportConstants.supportEmail));
            faqLinkTextView.setVisibility(View.GONE);
        }
        // The agreement link appears only when login data exists and says an agreement applies.
        if (LoginData.getInstance() != null && LoginData.getInstance().hasAgreement) {
            agreementLinkTextView.setVisibility(View.VISIBLE);
        } else {
            agreementLinkTextView.setVisibility(View.GONE);
        }
    }
}
