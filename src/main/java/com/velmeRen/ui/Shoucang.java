/*
 * Shows a paged list of favourites held in the shared ShoucangConnect.datas. A footer row loads
 * the next page, a title-bar button toggles edit mode, and each row can be deleted. Paging state
 * lives in the shared ShoucangConnect.model, which this screen reads when it is built and reads
 * again after each page reply. Requests go out through HttpRequest, and their replies come back to
 * refleshHandler. Message 1 refreshes the rows and footer after a page load, and message 2 removes
 * a deleted favourite.
 */
package com.velmeRen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velmeRen.R;
import com.velmeRen.adapter.ShoucangAdapter;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.Favorites;
import com.velmeRen.entity.PageModel;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.logic.MagazineConnect;
import com.velmeRen.logic.ShoucangConnect;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.SetListViewFootView;

public class Shoucang extends HuijuActivity implements AdapterView.OnItemClickListener {
	private ListView list;
	private ShoucangAdapter adapter;
	/**
	 * Refers to the same object as ShoucangConnect.model when the activity is built, so page
	 * changes made through either reference are seen by both until one of them is reassigned.
	 */
	private PageModel model = ShoucangConnect.model ;// 全局保存页码信息
	/**
	 * Created only when more pages exist at creation and stays null otherwise, which is why the
	 * handler checks it before use.
	 */
	private SetListViewFootView footView;
	private Button edit;
	/**
	 * 1 means normal browsing and 0 means edit mode, in which row taps are ignored; the edit
	 * button flips between the two.
	 */
	private int editState = 1 ;
	private String editStr_ok = "编辑";
	private String editStr_cancel = "取消";
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shoucang);
		super.onCreate(savedInstanceState);
		setTitle("收藏夹");
		adaptScreen(R.id.shoucang);
		setTitleBackButton("返回");
		findView();
	}

	private void findView() {
		list = (ListView) findViewById(R.id.result_list);
		adapter = new ShoucangAdapter(this);
		// Pages are zero-based here: with 3 total pages on page 0, 3 > 1, so a footer is added,
		// and with pageSize 10 setPage receives 10 and 10 along with the total record count.
		if (model.getTotalPages() > model.getPage() + 1) {
			// 列表下面显示页码信息
			footView = new SetListViewFootView(this, list);
			footView.setFoot();
			footView.setPage(model.getPageSize(), (model.getPage() + 1)
					* model.getPageSize(), model.getTotalRecords());
			registerForContextMenu(list);// 长按单击
		}
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		adapter.setListener(this);
		list.setDivider(null);
		// 设置显示编辑按钮
		edit = new Button(this);
		edit.setBackgroundResource(R.drawable.send_mail);
		edit.setText(editStr_ok);
		editState = 1 ;
		addTitleExpendButton(edit,true);
		// Registering the handler here routes replies to requests made from this screen, including
		// deletes, to refleshHandler.
		HttpRequest.setHandler(refleshHandler);
	}
	
	@Override
	protected void OnViewClick(View v) {
		super.OnViewClick(v);
		// 标签格式：收藏ID&&列表位置
		String idPlace = v.getTag().toString();
		Log.d("-shoucang--", idPlace);
		// The tag must contain "&&". For example, "123&&4" gives favId "123"; a tag without "&&"
		// throws.
		String favId =  idPlace.substring(0,idPlace.indexOf("&&"));
		PageModel model = new PageModel();
		model.addParam("favoritesId", favId);
		// The server reply arrives as message 2 with this model, which names the row to remove.
		HttpRequest.deleteShoucang(this, model);
	}
	@Override
	protected void onExpandButtonListCilick(int id, View button) {
		super.onExpandButtonListCilick(id, button);
		// Only the edit button toggles the mode; any other expand button is handled by the base
		// class alone.
		if(button==edit){
			if(editState == 1){
				adapter.setEdit(true);
				edit.setText(editStr_cancel);
				editState = 0 ;
			}else if(editState == 0){
				adapter.setEdit(false);
				edit.setText(editStr_ok);
				editState = 1 ;
			}
		}
	}
	
	/**
	 * Writes the page number as currentPage only when a shared model already exists, then makes
	 * the field model the shared one, so the handler reads the same object back.
	 */
	private void httpRequest(int page, boolean isChange) {
		if (model == null) {
			model = ShoucangConnect.model ;
		}
		if (ShoucangConnect.model == null) { // 如果首次没有获得
			ShoucangConnect.model = new PageModel();
		} else
			model.addParam("currentPage", page);
		ShoucangConnect.model = model ;
		// Setting the handler before each request routes that reply to refleshHandler.
		HttpRequest.setHandler(refleshHandler);
		HttpRequest.shoucangList(this, model,isChange,false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.v("onItemClick", editState+",,"+position);
		//编辑状态，点击不能进入
		if(editState == 1){
			// The footer row sits after the last data row, so a position equal to the data count
			// means the footer was tapped; it starts the loading display and requests
			// model.nextPage().
			if (position == ShoucangConnect.datas.size()) {
				footView.startLoading();
				httpRequest(model.nextPage(), true);
			} else{
				Favorites fav = ShoucangConnect.datas.get(position);
				
				// The type is compared with MAGAZINE three ways: greater, smaller or equal.
				// Integer.parseInt throws NumberFormatException if getBkResourceId is not a
				// decimal number.
				if(fav.getType()>CategoryTypeEntity.MAGAZINE){ // 类型大于3，进入资源页面
					HttpRequest.resourceConnect(this, Integer.parseInt(fav.getBkResourceId()),fav.getType(),"2");
				} else if(fav.getType()<CategoryTypeEntity.MAGAZINE){ // 漫画或者视频
					HttpRequest.cartoonConnect(this, Integer.parseInt(fav.getBkResourceId()), "1",fav.getType());
				} else { // 杂志,进入专辑
					PageModel pageModel = new PageModel();
					// The magazine screen's shared model is replaced and given cartoonId as a
					// global, while the request itself carries cartoonId as a param in a separate
					// model.
					MagazineConnect.model = new PageModel();
					pageModel.addParam("cartoonId", fav.getBkResourceId());
					MagazineConnect.model.addGlobal("cartoonId", fav.getBkResourceId());
					HttpRequest.magazineConnect(this, pageModel, false, true,Integer.parseInt(fav.getBkResourceId()),fav.getName());
				}
			}
		
		}

	}
	// 异步刷新列表视图
		private Handler refleshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The adapter reloads its rows, and the field is re-pointed to the shared
					// model so the footer reflects the page just loaded.
					adapter.resetData();
					adapter.notifyDataSetChanged();
					model = ShoucangConnect.model ;
					if (footView != null) {
						footView.finishLoading();
						// Scrolls to two rows above the first row of the current page: page 1 with
						// pageSize 10 gives row 8, keeping the last rows of the previous page in
						// view.
						list.setSelection(model.getPage() * model.getPageSize()-2); 
						// 分页
						if (model.getTotalPages() > model.getPage() + 1) {
							footView.setFoot();
							footView.setPage(model.getPageSize(),
									(model.getPage() + 1) * model.getPageSize(),
									model.getTotalRecords());
						}
					}
					break;
				case 2:
					// The row is found by the favourite id of this reply, as a second tap or an
					// earlier removal may have moved it since its tap.
					String favId = ((PageModel) msg.obj).getParam("favoritesId").toString();
					// Only the first row with a matching id is removed; if none matches, the list
					// is unchanged, but the adapter and footer are still refreshed.
					for (int i = 0; i < ShoucangConnect.datas.size(); i++) {
						if (favId.equals(ShoucangConnect.datas.get(i).getId())) {
							ShoucangConnect.datas.remove(i);
							break;
						}
					}
					adapter.resetData();
					adapter.notifyDataSetChanged();
					if (footView != null) {
						// The footer is removed first and re-added only while further pages
						// remain.
						footView.removeFoot();
						// 分页
						if (model.getTotalPages() > model.getPage() + 1) {
							footView.setFoot();
							footView.setPage(model.getPageSize(),
									(model.getPage() + 1) * model.getPageSize(),
									model.getTotalRecords());
						}
					}
					break;
				}
			}
		};

}
