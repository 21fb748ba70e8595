/*
 * Static helpers for HuijuActivity screens: they launch a video player and SMS share intents, keep
 * login data through SystemConfig and SystemLoginSetting, and show confirmation dialogs for the
 * login prompt and logout. The class holds no state of its own, and each call builds the intents,
 * dialogs or config objects it needs. Logout clears the static UserConnect.user, refreshes
 * MoreFunction, returns home, saves an empty login configuration and then shows a success notice.
 * readFile turns a raw resource into one newline-joined string.
 */
package com.velmeRen.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velmeRen.entity.SystemSql;
import com.velmeRen.ui.HuijuSystemWarn;
import com.velmeRen.ui.Login;
import com.velmeRen.ui.MoreFunction;
import com.velmeRen.view.HuijuActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ServerFunction {
	
	/**
	 * 调用系统的播放器来播放视频
	 */
	public static final int video_code=100;
	public static void playVideo(HuijuActivity context,String url){
		Log.d("------video", url);
		Intent intent=new Intent();
		Uri uri=Uri.parse(url);
		// Data and MIME type are set in one call, because setting the type alone would clear the
		// data URI; the type is always video/3gp, whatever the URL points to.
		intent.setDataAndType(uri, "video/3gp");
		context.otherActivity(intent, video_code);
	}
	/**
	 * 记住用户的账号
	 * @param context
	 * @param account
	 */
	public static void rememberEmail(HuijuActivity context,String account){
		// Reads the current config into a SystemSql, replaces the account and writes it back;
		// SystemConfig.update skips a null account, so passing null keeps the old one.
		SystemConfig config=new SystemConfig(context);
		SystemSql ss=config.getSystem();
		ss.setAccount(account);
		config.update(ss);
	}
	/**
	 * 记住当前用户登录信息
	 * @param context
	 * @param account
	 * @param password
	 */
	public static void remeberUser(HuijuActivity context ,String account,String password){
		SystemLoginSetting config=new SystemLoginSetting(context);
		// Besides account and password, remember also sets the auto-login flag to "1".
		config.remember(account,password);
	}
	
	/**
	 * 清除用户一切配置信息
	 * @param context
	 */
	public static void forget(HuijuActivity context){
		SystemLoginSetting config=new SystemLoginSetting(context);
		// Replaces every login property with an empty set and saves it, so the account, password
		// and auto flag are all lost.
		config.forget();
	}
	
	/**
	 * 设置没登陆时候发表评论
	 * @param activity
	 * @param message
	 */
	public static void notLoginedPublish(final HuijuActivity activity,String message){
		new AlertDialog.Builder(activity).setTitle("系统提示")
		.setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button opens Login; the negative button has no listener and
				// just dismisses the dialog.
				Intent intent=new Intent(activity,Login.class);
				activity.nextActivity(intent);
				
			}
		}).setNegativeButton("取消",null)
		.create().show();
	}
	
	
	public static void logout(final HuijuActivity context){
		new AlertDialog.Builder(context).setTitle("系统提示")
		.setMessage("确定要注销吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the shared user that UserConnect.login and register replace, so later
				// checks see no logged-in user.
				UserConnect.user=null;
				MoreFunction.reflesh();
				context.allGoHome();
				// Resets login.dat so that no remembered account or auto-login survives the
				// logout.
				SystemLoginSetting loginConfig=new SystemLoginSetting(context);
				loginConfig.forget();
				HuijuSystemWarn.SystemDialogWarn(context, "系统提示", "注销成功", null);
				
			}
		}).setNegativeButton("否",null)
		.create().show();
	}
	/*
	 * 读文本文件操作
	 * param context
	 * param 文件的id号
	 */
	public static String readFile(Context context,int fileId){
		// A bad id makes openRawResource throw a runtime exception, which the IOException handlers
		// below do not catch.
		InputStream stream=context.getResources().openRawResource(fileId);
		 // 使用一个输入流从buffer里把数据读取出来  
        BufferedReader input = new BufferedReader(new InputStreamReader(stream));  
        StringBuilder accountBufferedString = new StringBuilder();    
        String line;  
     // 分行读取文件  
        try {  
            while ((line = input.readLine()) != null) {  
                // readLine strips line endings and each line is given "\n", so "a\r\nb" comes back
                // as "a\nb\n", always with a trailing newline.
                accountBufferedString.append(line).append("\n");  
            }  
           
        } catch (IOException e) {  
            // On a read error, the text read so far is still returned.
            e.printStackTrace();  
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return accountBufferedString.toString();  
		
	}
	
	public static void tellFreind(HuijuActivity context){
		 // 发送卡片
     Uri uri=Uri.parse("tel:");
     // setType below clears the tel: data set here, so the intent carries only ACTION_VIEW, the
     // SMS MIME type and the sms_body extra.
     Intent it=new Intent(Intent.ACTION_VIEW,uri);
     // 附带短信息  
     it.putExtra("sms_body", "最近在用“缤果动漫”这个应用，感觉挺不错的，一起用下吧！说");
     it.setType("vnd.android-dir/mms-sms");  
     context.startActivity(it);
		
	}
	//选择分享联系人
	public static void share(HuijuActivity context,String name){
		 // 发送卡片
     Uri uri=Uri.parse("tel:");
     Intent it=new Intent(Intent.ACTION_VIEW,uri);
     // 附带短信息  
     it.putExtra("sms_body", "<<"+name+">>"+"非常好看！缤果动漫,大家来关注一下吧！http://www.cartoon-app.example");
     it.setType("vnd.android-dir/mms-sms");  
     context.startActivity(it);
		
	}
	/**
	 * 动漫资源分享
	 * @param context
	 * @param title
	 * @param name
	 */
	public static void shareResource(HuijuActivity context,String title,String name){
		 // 发送卡片
      Uri uri=Uri.parse("tel:");
      Intent it=new Intent(Intent.ACTION_VIEW,uri);
      // 附带短信息  
      it.putExtra("sms_body", "<<"+title+">>"+name+"！大家来关注一下吧！http://www.cartoon-app.example");
      it.setType("vnd.android-dir/mms-sms");  
      context.startActivity(it);
	}
	//选择分享联系人
		public static void share(Activity context,String name){
			 // 发送卡片
	      Uri uri=Uri.parse("tel:");
	      Intent it=new Intent(Intent.ACTION_VIEW,uri);
	      // 附带短信息  
	      it.putExtra("sms_body", "<<"+name+">>"+"非常好看！缤果动漫,大家来关注一下吧！http://www.cartoon-app.example");
	      it.setType("vnd.android-dir/mms-sms");  
	      context.startActivity(it);
			
		}
	
}
