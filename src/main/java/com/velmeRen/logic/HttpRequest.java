/*
 * Apart from setHandler, each public method starts a ProgressLoading job: working() does the
 * network or file step and reports a boolean through sendMessage, while the success and failure
 * overrides open the next activity, show a HuijuSystemWarn dialog, or post to the shared static
 * Handler. Besides that boolean, results come back through static fields on the connector classes,
 * such as UserConnect.message or FeedBackConnect.mark, which the follow-ups read. Several methods
 * post what 1 (and some what 0 on failure) instead of opening a screen, and the two deletions post
 * what 2, so setHandler must run before those paths. The bookmark and download lists are handed to
 * their own loader classes.
 */
package com.velmeRen.logic;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.entity.PageModel;
import com.velmeRen.ui.BigImage;
import com.velmeRen.ui.CartoonCommentList;
import com.velmeRen.ui.CartoonDetail;
import com.velmeRen.ui.Category;
import com.velmeRen.ui.ComicChannel2;
import com.velmeRen.ui.ComicView;
import com.velmeRen.ui.ComicView2;
import com.velmeRen.ui.GameChannel;
import com.velmeRen.ui.GameDetail;
import com.velmeRen.ui.HuijuSystemWarn;
import com.velmeRen.ui.KeySearchResult;
import com.velmeRen.ui.KindSearchResult;
import com.velmeRen.ui.MagazineChannel;
import com.velmeRen.ui.MagazineView;
import com.velmeRen.ui.MoreFunction;
import com.velmeRen.ui.ResKindSearchResult;
import com.velmeRen.ui.ResourceDetail;
import com.velmeRen.ui.RingChannel;
import com.velmeRen.ui.Shoucang;
import com.velmeRen.ui.TransparentBigImage;
import com.velmeRen.ui.VideoChannel;
import com.velmeRen.ui.VideoDetail;
import com.velmeRen.util.FileBuilder;
import com.velmeRen.view.HuijuActivity;
import com.velmeRen.view.ProgressLoading;

/**
 * 联网的逻辑处理
 */
public class HttpRequest {

	/**
	 * Receives refresh messages: what 1 after a successful in-place reload, what 0 after a failed
	 * one where that is handled, what 2 after a deletion; null until setHandler runs, and those
	 * paths dereference it.
	 */
	private static Handler handler;
	/**
	 * Static result of the last downFile call, written in working() and read later by workFailued
	 * of the same download.
	 */
	private static int RESOURCE_TAG;

	/**
	 * Replaces the single Handler for all later posts; a job already running posts to whichever
	 * Handler is set when its follow-up runs.
	 */
	public static void setHandler(Handler handler) {
		HttpRequest.handler = handler;
	}

	/**
	 * 登录请求
	 * 
	 * @param context
	 * @param account
	 * @param password
	 * @param auto
	 * @param remember
	 */
	public static void Login(final HuijuActivity context, final String account,
			final String password, final boolean auto, final boolean remember) {
		// With auto set, false goes to the show flag and success does nothing further: no message,
		// no refresh and no credential storing.
		ProgressLoading pl = new ProgressLoading(context, "正在登录中", !auto) {
			@Override
			protected void working() {
				boolean suc = UserConnect.login(account, password);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				if (!auto) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
							UserConnect.message, null);
					MoreFunction.reflesh();
					context.beforeActivity();
					// The account is stored on each manual success; the password is stored only
					// when remember is set, otherwise ServerFunction.forget is called instead.
					ServerFunction.rememberEmail(context, account);
					if (remember) {
						ServerFunction.remeberUser(context, account, password);
					} else {
						ServerFunction.forget(context);
					}
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "登录失败", "登录失败",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 注册请求
	 * 
	 * @param context
	 * @param account
	 * @param phone
	 * @param email
	 * @param password
	 */
	public static void register(final HuijuActivity context,
			final String account, final String phone, final String email,
			final String password) {
		ProgressLoading pl = new ProgressLoading(context, "正在进行注册，请稍候...",
				true) {
			@Override
			protected void working() {
				// UserConnect.register takes email before phone, the reverse of this method's
				// parameter order.
				boolean suc = UserConnect.register(account, email, phone,
						password);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
						UserConnect.message, null);
				MoreFunction.reflesh();
				context.goHome();
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "注册失败", "注册失败",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 密码修改
	 * 
	 * @param context
	 * @param id
	 * @param oldPassword
	 * @param newPassword
	 */
	public static void changePass(final HuijuActivity context,
			final String id, final String oldPassword,
			final String newPassword) {
		ProgressLoading pl = new ProgressLoading(context, "正在进行注册，请稍候...",
				true) {
			@Override
			protected void working() {
				boolean suc = UserConnect.changePass(id, oldPassword,
						newPassword);
				sendMessage(suc);
			}

			// An updateMark outside 1 to 3 shows no dialog and leaves the screen as it is.
			@Override
			protected void workSucessed() {
				// 1：成功；2：旧密码输入错误；3：用户不存在；
				if (UserConnect.updateMark == 1) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示", "密码修改成功",
							null);
					MoreFunction.reflesh();
					context.goHome();
				} else if (UserConnect.updateMark == 2) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
							"您输入的旧密码不正确", null);
				} else if (UserConnect.updateMark == 3) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示", "该用户不存在",
							null);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "修改密码失败", "修改密码失败",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 用户反馈
	 * 
	 * @param context
	 * @param feedBackUserName
	 * @param feedBackContact
	 * @param feedBackIdea
	 */
	public static void feeback(final HuijuActivity context,
			final String feedBackUserName, final String feedBackContact,
			final String feedBackIdea) {
		ProgressLoading pl = new ProgressLoading(context, "正在进行注册，请稍候...",
				true) {
			@Override
			protected void working() {
				boolean suc = FeedBackConnect.connect(feedBackUserName,
						feedBackContact, feedBackIdea);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Mark 1 shows the success text, refreshes MoreFunction and goes home; mark 2 only
				// warns; any other value shows nothing.
				if (FeedBackConnect.mark == 1) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示", "提交成功",
							null);
					MoreFunction.reflesh();
					context.goHome();
				} else if (FeedBackConnect.mark == 2) {
					HuijuSystemWarn.SystemDialogWarn(context, "系统提示", "提交失败",
							null);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 分类
	 * 
	 * @param context
	 * @param resType
	 * @param showDialog
	 */
	public static void getCategoryByType(final HuijuActivity context,
			final int resType, boolean showDialog) {
		ProgressLoading pl = new ProgressLoading(context, true) {
			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "友情提示",
						"加载数据失败，请稍候再试", null);
			}

			@Override
			protected void working() {
				boolean suc = CategoryConnect.connect(resType);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Category gets no extras; resType is used only by CategoryConnect.connect.
				Intent intent = new Intent(context, Category.class);
				context.nextActivity(intent);
			}
		};
		pl.show();
	}

	/**
	 * 分类检索
	 * 
	 * @param huiju
	 * @param model
	 * @param local
	 * @param showDialog
	 * @param type
	 */
	public static void kindSearch(final HuijuActivity huiju,
			final PageModel model, final boolean local, boolean showDialog,
			final String type) {
		ProgressLoading pl = new ProgressLoading(huiju, showDialog) {
			@Override
			protected void working() {
				boolean suc = CartoonSearchConnect.connect(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// With local set, the outcome goes to the Handler as what 1 on success and what 0
				// on failure, instead of opening KindSearchResult or showing a warning.
				if (!local) {
					Intent intent = new Intent(huiju, KindSearchResult.class);
					intent.putExtra("type", type);
					huiju.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				if (!local) {
					HuijuSystemWarn.SystemDialogWarn(huiju, "", "加载数据失败，请稍候再试",
							null);
				} else {
					HttpRequest.handler.sendEmptyMessage(0);
				}
			}
		};
		pl.show();
	}

	/**
	 * 关键字检索
	 * 
	 * @param context
	 * @param pageModel
	 * @param showDialog
	 * @param finish
	 */
	public static void keySearch(final HuijuActivity context,
			final PageModel pageModel, boolean showDialog, final boolean finish) {
		ProgressLoading pl = new ProgressLoading(context, "正在提交数据，请稍候...",
				showDialog) {
			@Override
			protected void working() {
				boolean suc = KeySearchConnect.connect(pageModel);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// finish chooses between opening KeySearchResult with the keyword parameter of
				// pageModel and posting what 1; failures warn in both cases, so no what 0 is
				// posted here.
				if (finish) {
					Intent intent = new Intent(context, KeySearchResult.class);
					intent.putExtra("keyword", pageModel.getParam("keyword")
							.toString());
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 进入漫画或视频详情
	 * 
	 * @param huiju
	 * @param id
	 * @param commentype
	 * @param resType
	 */
	public static void cartoonConnect(final HuijuActivity huiju, final int id,
			final String commentype, final int resType) {
		ProgressLoading pl = new ProgressLoading(huiju, true) {
			@Override
			protected void working() {
				boolean suc = CartoonConnect
						.cartoonDetailConnect(id, commentype);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				Intent intent = new Intent();
				// COMIC opens CartoonDetail and VIDEO opens VideoDetail; only id and commentype go
				// to the server and the Intent carries no extras.
				if (resType == CategoryTypeEntity.COMIC) {
					intent.setClass(huiju, CartoonDetail.class);
				} else if (resType == CategoryTypeEntity.VIDEO) {
					intent.setClass(huiju, VideoDetail.class);
				}
				huiju.nextActivity(intent);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(huiju, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 漫画评论列表
	 * 
	 * @param context
	 * @param model
	 * @param local
	 * @param showDialog
	 */
	public static void getCartoonComments(final HuijuActivity context,
			final PageModel model, final boolean local, boolean showDialog) {
		ProgressLoading pl = new ProgressLoading(context, showDialog) {
			@Override
			protected void working() {
				boolean suc = CommentConnect.getComments(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Without local, CartoonCommentList opens; with it the caller only gets what 1,
				// and failures warn either way.
				if (!local) {
					Intent intent = new Intent(context, CartoonCommentList.class);
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 发表评论
	 * 
	 * @param context
	 * @param score
	 * @param content
	 * @param userId
	 * @param cartoonId
	 * @param commentype
	 */
	public static void publishComment(final HuijuActivity context,
			final float score, final String content, final long userId,
			final String cartoonId, final String commentype) {
		ProgressLoading pl = new ProgressLoading(context, "正在提交数据，请稍候...",
				true) {
			@Override
			protected void working() {
				boolean suc = CommentConnect.publishComment(score, content,
						userId, cartoonId, commentype);
				// The detail is fetched again after posting, whether or not the post worked, and
				// its result is ignored; cartoonId must be numeric text or parseInt throws inside
				// working().
				CartoonConnect.cartoonDetailConnect(Integer
						.parseInt(cartoonId), commentype);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "发表评论成功", null);
				// beforeActivity runs right after the success dialog call.
				context.beforeActivity();
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 推广频道连接（漫画，视频，杂志）
	 * 
	 * @param context
	 * @param resType
	 * @param showDialog
	 */
	public static void popularizeConnect(final HuijuActivity context,
			final int resType, boolean showDialog) {
		ProgressLoading progressLoading = new ProgressLoading(context,
				showDialog) {
			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}

			@Override
			protected void working() {
				boolean suc = PopularizeConnect.popularizeConnect(resType);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				Intent intent = new Intent();
				// COMIC, VIDEO and MAGAZINE each pick their own channel screen; the fetch result
				// reaches them only through PopularizeConnect.
				if (resType == CategoryTypeEntity.COMIC) {
					intent.setClass(context, ComicChannel2.class);
				} else if (resType == CategoryTypeEntity.VIDEO) {
					intent.setClass(context, VideoChannel.class);
				} else if (resType == CategoryTypeEntity.MAGAZINE) {
					intent.setClass(context, MagazineChannel.class);
				}
				context.nextActivity(intent);
			}
		};
		progressLoading.show();

	}

	/**
	 * 杂志频道
	 * 
	 * @param context
	 * @param resType
	 * @param showDialog
	 */
	public static void magazineIndexConnect(final HuijuActivity context,
			final int resType, boolean showDialog) {
		ProgressLoading progressLoading = new ProgressLoading(context,
				showDialog) {
			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}

			@Override
			protected void working() {
				boolean suc = MagazineIndexConnect.connect(resType);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				Intent intent = new Intent();
				// MagazineChannel opens whatever resType was passed to the fetch.
				intent.setClass(context, MagazineChannel.class);
				context.nextActivity(intent);
			}
		};
		progressLoading.show();
	}

	/**
	 * 杂志内容
	 * 
	 * @param huiju
	 * @param model
	 * @param local
	 * @param showDialog
	 * @param id
	 * @param name
	 */
	public static void magazineConnect(final HuijuActivity huiju,
			final PageModel model, final boolean local, boolean showDialog,
			final int id, final String name) {
		ProgressLoading pl = new ProgressLoading(huiju, showDialog) {
			@Override
			protected void working() {
				boolean suc = MagazineConnect.connect(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Without local, MagazineView opens with the id and name extras; with local,
				// success posts what 1 and failure what 0.
				if (!local) {
					Intent intent = new Intent(huiju, MagazineView.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					huiju.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				if (!local) {
					HuijuSystemWarn.SystemDialogWarn(huiju, "", "加载数据失败，请稍候再试",
							null);
				} else {
					HttpRequest.handler.sendEmptyMessage(0);
				}
			}
		};
		pl.show();

	}

	/**
	 * 漫画翻页
	 * 
	 * @param context
	 * @param model
	 * @param local
	 * @param showDialog
	 */
	public static void getComicPages(final HuijuActivity context,
			final PageModel model, final boolean local, boolean showDialog) {
		ProgressLoading pl = new ProgressLoading(context, showDialog) {
			@Override
			protected void working() {
				boolean suc = ComicConnect.getComicPages(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				if (!local) {
					Intent intent = new Intent(context, ComicView.class);
					// Both ids are read from the model with toString and passed on as text extras
					// for ComicView.
					intent.putExtra("cartoonId", model.getParam("cartoonId")
							.toString());
					intent.putExtra("partId", model.getParam("partId")
							.toString());
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 漫画全部页面
	 * 
	 * @param context
	 * @param cartoonId
	 * @param partId
	 * @param local
	 * @param showDialog
	 * @param pageNum
	 */
	public static void getAllPages(final HuijuActivity context,
			final String cartoonId, final String partId, final boolean local,
			boolean showDialog, final Integer pageNum) {
		ProgressLoading pl = new ProgressLoading(context, showDialog) {
			@Override
			protected void working() {
				// cartoonId and partId go to ComicsConnect as given; pageNum plays no part in the
				// fetch.
				boolean suc = ComicsConnect.getComicPages(cartoonId, partId);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				if (!local) {
					Intent intent = new Intent(context, ComicView2.class);
					intent.putExtra("cartoonId", cartoonId);
					intent.putExtra("partId", partId);
					// A null pageNum leaves the extra out, so ComicView2 gets no pageNum key; the
					// bookmark and download dialogs pass a parsed number such as 15.
					if (pageNum != null) {
						intent.putExtra("pageNum", pageNum);
					}
					context.nextActivity(intent);
				} else {
					// Local mode posts what 1 on success only; failures show the warning dialog in
					// both modes.
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 增加收藏
	 * 
	 * @param context
	 * @param cartoonId
	 * @param collectType
	 */
	public static void addShoucang(final HuijuActivity context,
			final String cartoonId, final String collectType) {
		ProgressLoading pl = new ProgressLoading(context, "正在提交数据，请稍候...",
				true) {
			@Override
			protected void working() {
				// The user id is read inside working(), so a null UserConnect.user makes the job
				// throw there.
				boolean suc = ShoucangConnect.addConnect(
						UserConnect.user.getUserId(), cartoonId, collectType);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// The dialog shows the server's text from ShoucangConnect.message.
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
						ShoucangConnect.message, null);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 收藏列表
	 * 
	 * @param context
	 * @param model
	 * @param local
	 * @param showDialog
	 */
	public static void shoucangList(final HuijuActivity context,
			final PageModel model, final boolean local, boolean showDialog) {
		ProgressLoading pl = new ProgressLoading(context, showDialog) {
			@Override
			protected void working() {
				boolean suc = ShoucangConnect.getShoucangList(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Local mode refreshes through what 1 instead of opening Shoucang; failures warn
				// in both modes.
				if (!local) {
					Intent intent = new Intent(context, Shoucang.class);
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 删除收藏
	 * 
	 * @param context
	 * @param model
	 */
	public static void deleteShoucang(final HuijuActivity context,
			final PageModel model) {
		ProgressLoading pl = new ProgressLoading(context, "正在进行删除，请稍候。。。",
				true) {
			@Override
			protected void working() {
				boolean suc = ShoucangConnect.deleteConnect(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// The message dialog comes before the Handler post.
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
						ShoucangConnect.message, null);
				// the reply carries its model, which names the favourite deleted
				HttpRequest.handler.sendMessage(HttpRequest.handler.obtainMessage(2, model));
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 书签列表
	 * 
	 * @param context
	 * @param userId
	 * @param cartoonId
	 * @param showDialog
	 */
	public static void bookmarkList(HuijuActivity context, String userId,
			String cartoonId, boolean showDialog) {
		// The activity fills both the Context for the loader and the HuijuActivity used for
		// dialogs and the click listener.
		ProgressLoading pl = new BookmarkListLoading(context, showDialog,
				userId, cartoonId, context);
		pl.show();
	}

	/**
	 * 书签列表翻页
	 * 
	 * @param context
	 * @param userId
	 * @param cartoonId
	 * @param showDialog
	 */
	public static void bookmarkForward(HuijuActivity context, String userId,
			String cartoonId, boolean showDialog) {
		// Same fetch as bookmarkList, but taps in the resulting dialog go through
		// BookmarkForwardClickListener, which also calls beforeActivity.
		ProgressLoading pl = new BookmarkForwardLoading(context, showDialog,
				userId, cartoonId, context);
		pl.show();
	}

	/**
	 * 添加书签
	 * 
	 * @param context
	 * @param cartoonId
	 * @param partId
	 * @param pageId
	 */
	public static void addBookmark(final HuijuActivity context,
			final String cartoonId, final String partId, final String pageId) {
		ProgressLoading pl = new ProgressLoading(context, "正在提交数据，请稍候...",
				true) {
			@Override
			protected void working() {
				// The three ids are logged under their own tags before sending; the user id comes
				// from UserConnect.user, so a null user makes working() throw.
				Log.d("cartoonId", cartoonId + "");
				Log.d("partId", partId + "");
				Log.d("pageId", pageId + "");
				boolean suc = BookmarkConnect.addConnect(cartoonId, partId,
						pageId, UserConnect.user.getUserId());
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// The result text is BookmarkConnect.message, shown whatever the server said.
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
						BookmarkConnect.message, null);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 删除书签
	 * 
	 * @param context
	 * @param model
	 */
	public static void deleteBookmark(final HuijuActivity context,
			final PageModel model) {
		ProgressLoading pl = new ProgressLoading(context, "正在进行删除，请稍候。。。",
				true) {
			@Override
			protected void working() {
				// The deletion goes through ShoucangConnect.deleteConnect with the given model,
				// and the reply text is read from ShoucangConnect.message.
				boolean suc = ShoucangConnect.deleteConnect(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示",
						ShoucangConnect.message, null);
				// Unlike deleteShoucang, what 2 goes out with no model attached.
				HttpRequest.handler.sendEmptyMessage(2);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 资源频道
	 * 
	 * @param context
	 * @param resType
	 * @param showDialog
	 * @param local
	 */
	public static void resChannelConnect(final HuijuActivity context,
			final int resType, boolean showDialog, final boolean local) {
		ProgressLoading progressLoading = new ProgressLoading(context,
				showDialog) {
			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}

			@Override
			protected void working() {
				// For non-GAME types categoryId 13, ringid 16 and currenPage 0 are fixed; with &&
				// the ring fetch runs only after a successful picture fetch, and both must
				// succeed.
				final int categoryId = 13;
				final int ringid = 16;
				final int currenPage = 0;
				if (resType == CategoryTypeEntity.GAME) {
					boolean suc = ResChannelConnect.connect(resType);
					sendMessage(suc);
				} else {
					sendMessage(PictrueChannelConnect.connect(resType,
							categoryId)
							&& RingChannelConnect.connect(currenPage, ringid));
				}
			}

			@Override
			protected void workSucessed() {
				// RING and IMAGE both open RingChannel with resType as an extra; GAME opens
				// GameChannel with none; local mode posts what 1 instead.
				if (!local) {
					Intent intent = new Intent();
					if (resType == CategoryTypeEntity.GAME) {
						intent.setClass(context, GameChannel.class);
					} else if (resType == CategoryTypeEntity.RING) {
						intent.setClass(context, RingChannel.class);
						intent.putExtra("resType", resType);
					} else {
						if (resType == CategoryTypeEntity.IMAGE) {
							intent.setClass(context, RingChannel.class);
							intent.putExtra("resType", resType);
						}
					}
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}
		};
		progressLoading.show();
	}

	/**
	 * 资源详情
	 * 
	 * @param huiju
	 * @param id
	 * @param type
	 * @param commentype
	 */
	public static void resourceConnect(final HuijuActivity huiju, final int id,
			final int type, final String commentype) {
		ProgressLoading pl = new ProgressLoading(huiju, true) {
			@Override
			protected void working() {
				boolean suc = ResourceConnect
						.resDetailConnect(id, commentype);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				Intent intent;
				// GAME opens GameDetail; any other type opens ResourceDetail.
				if (type == CategoryTypeEntity.GAME) {
					intent = new Intent(huiju, GameDetail.class);
				} else {
					intent = new Intent(huiju, ResourceDetail.class);
				}
				huiju.nextActivity(intent);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(huiju, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 分类检索(资源)
	 * 
	 * @param huiju
	 * @param model
	 * @param local
	 * @param showDialog
	 * @param type
	 */
	public static void resKindSearch(final HuijuActivity huiju,
			final PageModel model, final boolean local, boolean showDialog,
			final String type) {
		ProgressLoading pl = new ProgressLoading(huiju, showDialog) {
			@Override
			protected void working() {
				boolean suc = ResourceSearchConnect.connect(model);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {
				// Same pattern as kindSearch: local mode reports what 1 or what 0 to the Handler
				// instead of opening ResKindSearchResult or warning.
				if (!local) {
					Intent intent = new Intent(huiju, ResKindSearchResult.class);
					intent.putExtra("type", type);
					huiju.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}

			@Override
			protected void workFailued() {
				if (!local) {
					HuijuSystemWarn.SystemDialogWarn(huiju, "", "加载数据失败，请稍候再试",
							null);
				} else {
					HttpRequest.handler.sendEmptyMessage(0);
				}
			}
		};
		pl.show();
	}

	/**
	 * 查看大图
	 * 
	 * @param context
	 * @param urlStr
	 */
	public static void getBigImage(final HuijuActivity context,
			final String urlStr) {
		ProgressLoading pl = new ProgressLoading(context, true) {
			// Held on the anonymous loader so the bytes fetched in working() reach workSucessed; a
			// null from returnByte is the failure case.
			private byte[] imageData;

			@Override
			protected void working() {
				WebImageBuilder wib = new WebImageBuilder();
				imageData = wib.returnByte(urlStr);
				if (imageData != null) {
					sendMessage(true);
				} else {
					sendMessage(false);
				}
			}

			@Override
			protected void workSucessed() {
				Intent intent = new Intent(context, BigImage.class);
				intent.putExtra("imageData", imageData);
				context.nextActivity(intent);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}

	/**
	 * 资源下载
	 * 
	 * @param context
	 * @param url
	 * @param filePath
	 * @param fileName
	 * @param type
	 * @param resourceId
	 */
	public static void downloadResource(final HuijuActivity context,
			final String url, final String filePath, final String fileName,
			final int type, final String resourceId) {
		ProgressLoading pl = new ProgressLoading(context, true) {
			@Override
			protected void working() {
				FileBuilder fileBuilder = new FileBuilder();
				// 0 means the file was saved, and only then is ResDownloadConnect told; any other
				// code fails the job.
				RESOURCE_TAG = fileBuilder.downFile(url, filePath, fileName);
				if (RESOURCE_TAG == 0) {
					// the download count is sent here, off the UI thread
					ResDownloadConnect.connect(resourceId);
					sendMessage(true);
				} else {
					sendMessage(false);
				}
			}

			@Override
			protected void workSucessed() {
				// Non-game downloads only confirm; game downloads hand the saved file to the
				// package installer through a view Intent with the APK MIME type.
				if (type != CategoryTypeEntity.GAME) {
					HuijuSystemWarn.SystemDialogWarn(context, "", "已经成功下载到SD卡",
							null);
				} else {
					String path = filePath + "/" + fileName;
					Thread thread = new Thread();
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					thread.start();
					Uri uri = Uri.parse("file:///sdcard/" + path);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				}

			}

			@Override
			protected void workFailued() {
				// Code 1 and code -1 from downFile get their own warnings; anything else,
				// including an exception-free failure path, gets the generic text.
				if (RESOURCE_TAG == 1) {
					HuijuSystemWarn.SystemDialogWarn(context, "", "SD卡已经存在该资源",
							null);
				} else if (RESOURCE_TAG == -1) {
					HuijuSystemWarn.SystemDialogWarn(context, "", "下载资源失败！",
							null);
				} else {
					HuijuSystemWarn.SystemDialogWarn(context, "",
							"加载数据失败，请稍候再试", null);
				}
			}
		};
		pl.show();
	}

	/**
	 * 下载列表
	 * 
	 * @param context
	 * @param userId
	 * @param cartoonId
	 * @param showDialog
	 */
	public static void downloadList(HuijuActivity context, String userId,
			String cartoonId, boolean showDialog) {
		// Same flow as bookmarkList but with DownloadListLoading, whose rows also come from
		// BookmarkConnect.datas.
		ProgressLoading pl = new DownloadListLoading(context, showDialog,
				userId, cartoonId, context);
		pl.show();
	}

	/**
	 * 点击量加1
	 * 
	 * @param context
	 * @param cartoonId
	 * @param showDialog
	 */
	public static void updateReadNum(final HuijuActivity context,
			final String cartoonId, boolean showDialog) {
		ProgressLoading pl = new ProgressLoading(context, showDialog) {
			@Override
			protected void working() {
				// Both follow-ups are empty, so neither success nor failure of the count is shown.
				boolean suc = UpdateReadNumConnect.connect(cartoonId);
				sendMessage(suc);
			}

			@Override
			protected void workSucessed() {

			}

			@Override
			protected void workFailued() {

			}
		};
		pl.show();
	}

	/**
	 * Same byte fetch as getBigImage, but opens TransparentBigImage with the cartoon_name extra
	 * and starts it with startActivity instead of nextActivity.
	 */
	public static void getTransparentransBigImage(final HuijuActivity context,
			final String urlStr, final String cartoonName) {
		ProgressLoading pl = new ProgressLoading(context, true) {
			private byte[] imageData;

			@Override
			protected void working() {
				WebImageBuilder wib = new WebImageBuilder();
				imageData = wib.returnByte(urlStr);
				if (imageData != null) {
					sendMessage(true);
				} else {
					sendMessage(false);
				}
			}

			@Override
			protected void workSucessed() {
				Intent intent = new Intent(context, TransparentBigImage.class);
				intent.putExtra("imageData", imageData);
				intent.putExtra("cartoon_name", cartoonName);
				context.startActivity(intent);
			}

			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}
		};
		pl.show();
	}


	/**
	 * 资源频道
	 * 
	 * @param context
	 * @param resType
	 * @param picId
	 * @param ringId
	 * @param page
	 * @param showDialog
	 * @param local
	 */
	public static void resChannelConnect(final HuijuActivity context,
			final int resType, final int picId, final int ringId,
			final int page, boolean showDialog, final boolean local) {
		ProgressLoading progressLoading = new ProgressLoading(context,
				showDialog) {
			@Override
			protected void workFailued() {
				HuijuSystemWarn.SystemDialogWarn(context, "", "加载数据失败，请稍候再试",
						null);
			}

			@Override
			protected void working() {
				// picId and ringId above 0 choose which lists load: picId 0, ringId 5 gives the
				// ring result alone; picId 3, ringId 0 gives the picture result; both 0 leave
				// false and show the warning; the ring fetch runs even after a failed picture
				// fetch, being the left operand.
				if (resType == CategoryTypeEntity.GAME) {
					boolean suc = ResChannelConnect.connect(resType);
					sendMessage(suc);
				} else {
					boolean suc = false;
					if (picId > 0) {
						suc = PictrueChannelConnect.connect(resType, picId);
					}
					if (ringId > 0) {
						// a picture list that failed keeps the whole load failed
						suc = RingChannelConnect.connect(page, ringId) && (picId <= 0 || suc);
					}
					sendMessage(suc);
				}
			}

			@Override
			protected void workSucessed() {
				// As in the shorter overload, RING and IMAGE both open RingChannel with resType,
				// GAME opens GameChannel, and local mode posts what 1.
				if (!local) {
					Intent intent = new Intent();
					if (resType == CategoryTypeEntity.GAME) {
						intent.setClass(context, GameChannel.class);
					} else if (resType == CategoryTypeEntity.RING) {
						intent.setClass(context, RingChannel.class);
						intent.putExtra("resType", resType);
					} else {
						if (resType == CategoryTypeEntity.IMAGE) {
							intent.setClass(context, RingChannel.class);
							intent.putExtra("resType", resType);
						}
					}
					context.nextActivity(intent);
				} else {
					HttpRequest.handler.sendEmptyMessage(1);
				}
			}
		};
		progressLoading.show();
	}
}
