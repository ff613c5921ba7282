/*
 * Shows the signed-in user's group-buy records in a vertical list and reloads them from the server
 * on every resume. initview builds the RecyclerView and an anonymous adapter that binds each
 * record to a row and routes row taps. initData sends a GET request whose JSON reaches
 * handleResult, which refills the shared list in place and notifies the adapter. The adapter
 * callbacks read that same list by index, so any change to it must be followed by a notify call.
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.Mvp.Presenter.CurrencyPresenter;
import com.landelin.Base.Mvp.View.CurrencyView;
import com.landelin.Bean.MyAssembleBean;
import com.landelin.R;
import com.landelin.Utils.JsonUtils;
import com.landelin.Utils.request.JsonCallBack;
import com.landelin.controller.AppManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAssembleActivity extends BaseActivity<CurrencyPresenter> implements CurrencyView,View.OnClickListener {
	private RecyclerView recyclerView;
	private View viewEmpty;
	/**
	 * Backing store handed to the adapter. The adapter callbacks index into this same instance, so
	 * it is cleared and refilled rather than reassigned.
	 */
	private List<MyAssembleBean.RecordEntity> list=new ArrayList<>();
	private MyRecycleAdapter<MyAssembleBean.RecordEntity> myRecycleAdapter;
	@Override
	protected void initview() {
		viewEmpty=findViewById(R.id.view_empty);
		recyclerView=(RecyclerView)findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		myRecycleAdapter=new MyRecycleAdapter<MyAssembleBean.RecordEntity>(MyAssembleActivity.this,list, R.layout.recyclerview_item_assemble_my, false) {
			// Taps on records whose assembleType is "1" do nothing. Every other value, including
			// null or an unknown code, opens AssembleDetailActivity with the record's groupId as
			// the "groupId" extra.
			@Override
			protected void setPositionClick(int idx) {
				MyAssembleBean.RecordEntity recordEntity = list.get(idx);
				//拼团类型 0 已拼团满 1拼团失败  2拼团中 3已成团
				String assembleType = recordEntity.getAssembleType();
				if ("1".equals(assembleType)){
					//拼团失败
				}else {
					Intent intent=new Intent(MyAssembleActivity.this,AssembleDetailActivity.class);
					intent.putExtra("groupId",recordEntity.getGroupId());
					startActivity(intent);
				}
			}

			// Binds one record to a row: the picture, project name, enterprise name, creation time
			// and a status label chosen from assembleType.
			@Override
			protected void initData(MyRecycleAdapter<MyAssembleBean.RecordEntity>.MyViewHolder holder, int idx) {
				MyAssembleBean.RecordEntity recordEntity = list.get(idx);
				String enterprisePictrue = recordEntity.getEnterprisePictrue();
				// With a null or empty picture field, setImageGlide is not called for this row.
				if (!TextUtils.isEmpty(enterprisePictrue)){
					// only the first of several comma-separated pictures is shown
					if (enterprisePictrue.contains(",")){
						// Example: for "a.jpg,b.jpg", indexOf returns 5, so substring(0,5) gives
						// "a.jpg".
						holder.setImageGlide(R.id.iv_head,MyAssembleActivity.this,enterprisePictrue.substring(0,enterprisePictrue.indexOf(",")));
					}else {
						holder.setImageGlide(R.id.iv_head,MyAssembleActivity.this,enterprisePictrue);
					}
				}
				holder.setText(R.id.tv_job_name,recordEntity.getProjectName());
				// The enterprise name is wrapped in full-width parentheses.
				holder.setText(R.id.tv_com_name,"（"+recordEntity.getEnterpriseName()+"）");
				holder.setText(R.id.tv_time,recordEntity.getCreateTime());
				String assembleType = recordEntity.getAssembleType();
				//拼团类型 0 已拼团满 1拼团失败  2拼团中 3已成团
				if ("0".equals(assembleType) || "3".equals(assembleType)){
					holder.setText(R.id.tv_status,"拼团完成");
				}else if ("1".equals(assembleType)){
					holder.setText(R.id.tv_status,"拼团失败");
				}else if ("2".equals(assembleType)){
					holder.setText(R.id.tv_status,"拼团中");
				}else {
					holder.setText(R.id.tv_status,"拼团中.");
				}

			}
		};
		recyclerView.setAdapter(myRecycleAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in initview reloads the records each time the screen comes
		// back to the foreground, for example after returning from the detail screen.
		initData();
	}
	private void initData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("tag", "我的拼团:" + getClass().getSimpleName());
		map.put("url", urlManage.ASSEMBLE_MY);
		AppManger.getInstance().getRequest().get(map, new JsonCallBack() {
			@Override
			public void onSuccess(String json) {
				handleResult(json);
			}
		});
	}
	private void handleResult(String json) {
		MyAssembleBean myAssembleBean = JsonUtils.fromJson(json, MyAssembleBean.class);
		// The screen changes only for a parsed response with code 200 and at least one record. In
		// every other case the list, the adapter and the empty view keep their current state.
		if (myAssembleBean!=null && myAssembleBean.getCode()==200){
			if (myAssembleBean.getResult()!=null && myAssembleBean.getResult().getRecords()!=null && myAssembleBean.getResult().getRecords().size()>0){
				// INVISIBLE hides the empty placeholder but keeps its layout space.
				viewEmpty.setVisibility(View.INVISIBLE);
				list.clear();
				list.addAll(myAssembleBean.getResult().getRecords());
				myRecycleAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	protected boolean hidetitle() {
		return true;
	}
	@NonNull
	@Override
	public int setxmlview() {
		return R.layout.activity_assemble_my;
	}
	@Override
	protected CurrencyPresenter createP() {
		return new CurrencyPresenter();
	}
	@Override
	protected String settitle() {
		return null;
	}
	@Override
	public void requestCurrencyView(int requestType, String requestResult) {
	}
	@Override
	public void requestCurrencyViewFailed() {
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The switch has only a default branch, so no click that reaches this listener does
		// anything.
		switch (id) {
			default:
				break;
		}
	}
}
