package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.ProductConfig;

public class AboutActivity extends BaseUIActivity {
	private String htmlLinkFormat = "<font color=\"#047ecb\"><a href='%s'>%s</a></font>";

	@Override
	public int getInfoBarType() {
		return 0;
	}

	@Override
	public View getMainView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.layout_about, null);
	}

	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.about);
		setTitleIconVisibility(View.GONE);

		TextView textView = (TextView) findViewById(R.id.about);

		ProductConfig productConfig = ProductConfig.getInstance();
		String versionString = DeviceProfiles.getProfile().getBrand()
				+ productConfig.getVersion();
		String copyrightString = productConfig.getCopyright();
		String format = textView.getText().toString();
		String content = String.format(format, versionString, copyrightString);
		textView.setText(content);

		textView = (TextView) findViewById(R.id.about_link);
		// Fills the anchor template with the agreement URL as the href and the software-link
		// string as the link text. The result then goes into the placeholder of the hint string.
		htmlLinkFormat = String.format(htmlLinkFormat,
				DeviceProfiles.getProfile().getAgreementUrl(), getString(R.string.software_link));
		format = getString(R.string.hint_about_link);
		content = String.format(format, htmlLinkFormat);
		textView.setText(Html.fromHtml(content));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onNavigationItemClick(View view) {
	}

	@Override
	public void onTitleItemClick(View view) {		
	}
}
