/*
 * Two-pane picker for the categories below a chosen top-level job type; it does no network work
 * because createP returns null. The left list shows the second-level entries received in the
 * "data" extra. The right list, backed by mList2, shows the third-level children of whichever left
 * row selectLeftPos marks. A left tap changes selectLeftPos, refills mList2 and redraws both
 * lists. A right tap ends the screen with RESULT_OK and the child's name under "jobType".
 */
package com.landelin.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landelin.Adapter.MyRecycleAdapter;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.Bean.JobTypeBean;
import com.landelin.R;

import java.util.ArrayList;
import java.util.List;

public class JobTypeDetailActivity extends BaseActivity  implements View.OnClickListener{

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private MyRecycleAdapter<JobTypeBean.ResultBean.ChildListBeanX> myRecycleAdapter;
    private List<JobTypeBean.ResultBean.ChildListBeanX> mList = new ArrayList<>();
    private MyRecycleAdapter<JobTypeBean.ResultBean.ChildListBeanX.ChildListBean> myRecycleAdapter2;
    private List<JobTypeBean.ResultBean.ChildListBeanX.ChildListBean> mList2 = new ArrayList<>();
    /**
     * Starts at 0, matching the right pane's default of row 0's children, so the first left row is
     * highlighted on entry.
     */
    private int selectLeftPos;

    @Override
    protected BasePresenter createP() {
        return null;
    }
    @Override
    protected void initview() {
        // Replaces the empty list created at declaration. The extra is the child list of the
        // category tapped in JobTypeActivity, and the adapter below is built after this line so it
        // receives the new list.
        mList = (List<JobTypeBean.ResultBean.ChildListBeanX>) getIntent().getSerializableExtra("data");
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter<JobTypeBean.ResultBean.ChildListBeanX>(this,mList,R.layout.item_job_type_left,false) {
            @Override
            protected void setPositionClick(int position) {
                // For example, after a tap on row 2 while row 0 was selected, rebinding paints row
                // 0 grey on F2F2F2 and row 2 teal on white.
                selectLeftPos=position;
                mList2.clear();
                // mList2 is refilled in place because myRecycleAdapter2 was built around this same
                // list object.
                mList2.addAll(mList.get(position).getChildList());
              // Redraws the left list so initData can move the highlight to the new selectLeftPos.
              notifyDataSetChanged();
                // Setting the adapter again forces the right pane to rebind to the new mList2
                // contents. myRecycleAdapter2 exists by then because initRecycleview2 runs at the
                // end of initview, before any tap.
                recyclerView2.setAdapter(myRecycleAdapter2);
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_type_left,mList.get(position).getName());
                if(selectLeftPos==position){
                    holder.setTextBackGroundColor(R.id.tv_type_left,getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv_type_left,getResources().getColor(R.color.c12ADA9));
                }else{
                    holder.setTextBackGroundColor(R.id.tv_type_left,getResources().getColor(R.color.F2F2F2));
                    holder.setTextColor(R.id.tv_type_left,getResources().getColor(R.color.c323232));
                }
            }
        };
        recyclerView1.setAdapter(myRecycleAdapter);
        myRecycleAdapter.notifyDataSetChanged();
        // Must run after mList is assigned, since it reads mList.get(0) to fill the default right
        // pane.
        initRecycleview2();

    }

    private void initRecycleview2(){
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // Show the children of the first category by default
        if(!mList.isEmpty() && mList.get(0)!=null){
           // Filled before the adapter is created, so the first layout already shows row 0's
           // children.
           mList2.addAll(mList.get(0).getChildList());
        }
        myRecycleAdapter2 = new MyRecycleAdapter<JobTypeBean.ResultBean.ChildListBeanX.ChildListBean>(this,mList2,R.layout.item_job_type_right,false) {
            @Override
            protected void setPositionClick(int position) {
                    Intent intent=new Intent();
                    // Only the leaf's name is returned; the higher category names chosen on
                    // earlier screens are not included.
                    intent.putExtra("jobType",mList2.get(position).getName());
                    // JobTypeActivity passes this intent on to its own caller.
                    setResult(RESULT_OK,intent);
                    finish();
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                holder.setText(R.id.tv_right,mList2.get(position).getName());
            }
        };
        recyclerView2.setAdapter(myRecycleAdapter2);

    }
    @Override
    public void onClick(View view) {
        view.getId();
    }
    @Override
    protected boolean hidetitle() {
        return true;
    }


    @Override
    protected String settitle() {
        return "";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.activity_job_type_detail;
    }


}
