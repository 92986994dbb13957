/*
 * Shows a full-screen settings screen whose six clickable views feed one click handler, which
 * closes the screen, shows a placeholder toast, or starts a browser, store or mail intent.
 * onCreate inflates the layout and then binds the fields and handler with ButterKnife, so no click
 * reaches onViewClicked before that step.
 */
package com.zaldezo.textonphoto.phototexteditor.features.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.layout_vip_pro)
    RelativeLayout layoutVipPro;
    @BindView(R.id.ln_check_update)
    LinearLayout lnCheckUpdate;
    @BindView(R.id.ln_pro_version)
    LinearLayout lnProVersion;
    @BindView(R.id.ln_report_bug)
    LinearLayout lnReportBug;
    @BindView(R.id.ln_policy)
    LinearLayout lnPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the same flag as value and mask turns on fullscreen and leaves every other
        // window flag unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because it looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_close, R.id.layout_vip_pro, R.id.ln_check_update, R.id.ln_pro_version, R.id.ln_report_bug, R.id.ln_policy})
    public void onViewClicked(View view) {
        Intent browserIntent ;
        // Branches on the clicked view's id; an id not listed here matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.layout_vip_pro:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_check_update:
                // Builds the store page link from this app's own package name, so the link follows
                // whatever application id is installed.
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browserIntent);
                break;
            case R.id.ln_pro_version:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ln_report_bug:
                String mailSubject = getString(R.string.mail_subject);
                String mailContent = getString(R.string.mail_content);
                Intent feedMail = new Intent(Intent.ACTION_SEND);
                feedMail.setType("text/email");
                feedMail.putExtra(Intent.EXTRA_EMAIL, AppConstants.FEEDBACK_EMAIL);
                feedMail.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                feedMail.putExtra(Intent.EXTRA_TEXT, mailContent);
                // Wrapping the send intent in a chooser lets the user pick a mail app each time,
                // titled with the subject followed by a colon.
                Intent chooser = Intent.createChooser(feedMail, mailSubject + ":");
                startActivity(chooser);
                break;
            case R.id.ln_policy:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/"));
                startActivity(browserIntent);
                break;
        }
    }
}
