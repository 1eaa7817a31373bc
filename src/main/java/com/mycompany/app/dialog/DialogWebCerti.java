/*
 * Turns the page's SslCertificate into one text block: the issued-to name, the issued-by name and
 * the validity range as medium-style dates, each section under a string resource label and
 * separated by a blank line. The constructor places that text in a selectable view inside a padded
 * vertical layout and shows the dialog at once.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslCertificate;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

import java.text.DateFormat;

/**
 * The page's certificate: whom it was issued to and by (common name, organization, unit) and the dates it is
 * valid between.
 */
public class DialogWebCerti extends MyDialogBottom {
    public TextView mTextView;

    public DialogWebCerti(Activity activity, SslCertificate certificate) {
        super(activity);
        // Converts 16 dp to pixels and rounds, so a density of 2.0 gives 32 pixels of padding on
        // each side.
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        mTextView = new TextView(activity);
        // Selectable, so parts such as a common name can be copied out.
        mTextView.setTextIsSelectable(true);
        mTextView.setText(getText(activity, certificate));
        layout.addView(mTextView, -1, -2);
        setContentView(layout);
        show();
    }

    /**
     * The text has the shape label, name lines, blank line, label, name lines, blank line, valid
     * label, newline, "start - end". Either date may be missing, which leaves that side of " - "
     * empty while the separator stays.
     */
    public static String getText(Context context, SslCertificate certificate) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.certi_issued_to));
        appendName(builder, certificate.getIssuedTo());
        builder.append("\n\n").append(context.getString(R.string.certi_issued_by));
        appendName(builder, certificate.getIssuedBy());
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        builder.append("\n\n").append(context.getString(R.string.certi_valid)).append('\n');
        if (certificate.getValidNotBeforeDate() != null) {
            builder.append(format.format(certificate.getValidNotBeforeDate()));
        }
        builder.append(" - ");
        if (certificate.getValidNotAfterDate() != null) {
            builder.append(format.format(certificate.getValidNotAfterDate()));
        }
        return builder.toString();
    }

    /**
     * A null name adds nothing. Otherwise common name, organization and unit follow in that order,
     * each on its own line, with empty parts skipped so no blank lines appear.
     */
    public static void appendName(StringBuilder builder, SslCertificate.DName name) {
        if (name == null) {
            return;
        }
        for (String part : new String[]{name.getCName(), name.getOName(), name.getUName()}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append('\n').append(part);
            }
        }
    }
}
