/*
 * Screen laid out by activity_upload_work_time with its title taken from the text_mine_guanzhu_num
 * string; onClick sends rl_account to ModifyPhoneActivity and rl_psw to ModifyPswActivity, while
 * initview and both network callbacks have empty bodies.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.R;

public class WorkTimeActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView, View.OnClickListener {

	private TextView tv_phone;
	private View rl_account, rl_psw;

	@Override
	protected CurrencyPresenter createP() {
		return new CurrencyPresenter();
	}


	@Override
	protected void initview() {

	}

	@Override
	protected String settitle() {
		return getResources().getString(R.string.text_mine_guanzhu_num);
	}

	@Override
	public void onClick(View v) {
		// Each case starts a plain activity with no extras and no result expected; any other
		// clicked id is ignored.
		switch (v.getId()) {
			case R.id.rl_account:
				startActivity(new Intent(this, ModifyPhoneActivity.class));
				break;
			case R.id.rl_psw:
				startActivity(new Intent(this, ModifyPswActivity.class));
				break;
		}
	}

	@Override
	public void requestCurrencyView(int requestCode, String result) {

	}

	@Override
	public void requestCurrencyViewFailed() {

	}

	@Override
	protected boolean hidetitle() {
		return true;
	}
	@Override
    public @NonNull int setxmlview() {
		return R.layout.activity_upload_work_time;
	}

}
