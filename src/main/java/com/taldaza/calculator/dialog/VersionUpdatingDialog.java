/*
 * Shows a full-screen dialog that downloads an update package on a background thread into a folder
 * on external storage, then opens the saved file with the system package installer. onCreate binds
 * the views, restores any saved text and progress, and starts DownLoadThread. That thread reads
 * the URL given to setUrl, resumes from the bytes already on disk with an HTTP Range header, and
 * writes the shared progress field. Progress and completion reach the UI only as messages to the
 * handler, which moves the bar or launches the install intent. The close button stops the thread
 * through the volatile loadingAble flag, or ends the process when the update is forced.
 */
package com.taldaza.calculator.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldaza.calculator.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新包下载中提示框
 */
public class VersionUpdatingDialog extends AlertDialog implements View.OnClickListener,Handler.Callback {

	private static final String TAG = "TAG";
	/** 描述文字 */
	private String titleTxtContent;
	private String downLoadUrl;
	private TextView titleTxt;
	/** 关闭按钮 */
	private String closeBtnContent;
	/** 进度条 */
	private ProgressBar progressBar;
	/** 当前下载进度占 progressBar 总进度百分比*/
	private int progress;
	/** progressBar 最大值默认最大为100% **/
	private int maxProgress = 100;
	private Button closeBtn;
	/** DownLoadThread 是否可以继续执行 */
	private volatile boolean loadingAble = true;
	private boolean isForce;
	private DownLoadThread downLoadThread;
	/**
	 * Handler(this) binds to the looper of the thread that builds the dialog, so handleMessage
	 * runs there; building on the main thread keeps the progress bar and startActivity calls off
	 * the download thread.
	 */
	private Handler handler = new Handler(this);
	/**更新进度条*/
	private final int SHOW_NEW_PROGRESS = 1;
	/**下载完成*/
	private final int DOWNLOAD_FINISH = 2;

	
	/**
	 * The setters must be called before show(), because onCreate reads the text and progress
	 * fields and starts the thread that reads downLoadUrl.
	 */
	public VersionUpdatingDialog(Context context) {
		super(context,R.style.version_updating_dialog_style);
		setCanceledOnTouchOutside(false);
	}
	
	public VersionUpdatingDialog(Context context, int theme) {
		super(context,R.style.version_updating_dialog_style);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 消息回调
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_NEW_PROGRESS:
			// progress is written by the download thread; this only copies its latest value onto
			// the bar.
			progressBar.setProgress(progress);
			break;
		
		case DOWNLOAD_FINISH:
			progress = 100;
			progressBar.setProgress(progress);
			// The file name is the part of the URL after its last separator, the same rule the
			// thread uses, so both point at one file; for example ".../app/calc.apk" gives
			// "/financialcalc_android/calc.apk".
			String relativePath = "/financialcalc_android/" + downLoadUrl.substring(downLoadUrl.lastIndexOf(File.separator)+1);
			String fileName = Environment.getExternalStorageDirectory()+relativePath;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
			getContext().startActivity(intent);
			break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_updating_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		initView();
		initData(savedInstanceState);
		// Each run of onCreate starts a new download thread.
		downLoadThread = new DownLoadThread();
		downLoadThread.start();
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle saveBundle = new Bundle();
		saveBundle.putString("titleTxtContent", titleTxtContent);
		saveBundle.putString("closeBtnContent", closeBtnContent);
		saveBundle.putString("downLoadUrl", downLoadUrl);
		saveBundle.putInt("maxProgress", maxProgress);
		saveBundle.putInt("progress", progress);
		return saveBundle;
	}

	private void initData(Bundle savedInstanceState){
		if(savedInstanceState != null){
			titleTxtContent = savedInstanceState.getString("titleTxtContent");
			closeBtnContent = savedInstanceState.getString("closeBtnContent");
			downLoadUrl = savedInstanceState.getString("downLoadUrl");
			maxProgress = savedInstanceState.getInt("maxProgress");
			progress = savedInstanceState.getInt("progress");
		}
		if(titleTxtContent != null){
			titleTxt.setText(titleTxtContent);
		}
		if(closeBtnContent != null){
			closeBtn.setText(closeBtnContent);
		}
		// A zero maxProgress skips setMax, so the bar keeps the maximum from the layout.
		if(maxProgress != 0){
			progressBar.setMax(maxProgress);
		}
		progressBar.setProgress(progress);
	}
	
	private void initView(){
		titleTxt = (TextView) findViewById(R.id.version_updating_dialog_title);
		closeBtn = (Button) findViewById(R.id.version_updating_dialog_btn);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		closeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.version_updating_dialog_btn:
			// When the update is forced, closing exits the whole process instead of leaving the
			// app running without the update.
			dismiss();
			// 点击时退出应用程序
			if(isForce){
				System.exit(0);
			}
			//关闭下载线程
			if(downLoadThread.isAlive() && !downLoadThread.isInterrupted()){
				loadingAble = false;
				downLoadThread.interrupt();
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 创建本地目录
	 */
	public static void createPath(String[] path) {
		// mkdir creates only the last level of each path, so its parent must already exist.
		for (int i = 0; i < path.length; i++) {
			File file = new File(path[i]);
			if (!file.exists())
				file.mkdir();
		}
	}
	
	/**
	 * 删除文件，或删除文件夹及其下所有的文件
	 * @param file
	 */
	public static void deleteFile(File file){
		// Children are deleted first, so the directory is empty when the delete at the end of this
		// block runs.
		if (file.exists()){ // 判断文件是否存在
			if (file.isFile()){ // 判断是否是文件
				file.delete(); // 删除文件
			}else if (file.isDirectory()){ // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++){ // 遍历目录下所有的文件
					deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			file.delete();
		}
	}
	
	 /**
	  * Opens a separate connection only to read the Content-Length header, which getContentLength
	  * returns as an int, or -1 when the server does not send it.
	  */
	 private long getSize(String address) throws IOException {
	        URL url = new URL(address);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.connect();//还有一种方法getHeaderField("Content-Length")
	        long size = conn.getContentLength();//文件大小
	        conn.disconnect();
	        return size;
	    }
	
	public String getUrl() {
		return downLoadUrl;
	}
	public void setUrl(String url) {
		this.downLoadUrl = url;
	}
	public String getCloseBtnTxt() {
		return closeBtnContent;
	}
	public void setCloseBtnTxt(String closeBtnTxt) {
		this.closeBtnContent = closeBtnTxt;
	}
	public String getTitleTxt() {
		return titleTxtContent;
	}
	public void setTitleTxt(String titleTxt) {
		this.titleTxtContent = titleTxt;
	}
	public int getProgress() {
		return progress;
	}
	/**
	 * 百分数的值 
	 * @param ProgressValue
	 */
	public void setProgress(int ProgressValue) {
		this.progress = ProgressValue;
	}
	public int getMaxProgress() {
		return maxProgress;
	}
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}
	public boolean isForce() {
		return isForce;
	}
	/**
	 * A forced update cannot be dismissed with the back key; the close button is the only way out.
	 */
	public void setForce(boolean isForce) {
		if(isForce){
			setCancelable(false);
		}else{
			setCancelable(true);
		}
		this.isForce = isForce;
	}
	/**
	 * 下载线程
	 */
	private class DownLoadThread extends Thread{
		@Override
		public void run() {
			// With no URL the thread ends without sending any message, so the bar stays where
			// initData left it.
			if(downLoadUrl == null || "".equals(downLoadUrl)){
				return;
			}
			String downFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"financialcalc_android";
			VersionUpdatingDialog.createPath(new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"financialcalc_android"});
			String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf(File.separator)+1);
			File downLoadFile = new File(downFilePath,fileName);
			InputStream input = null;
			RandomAccessFile output = null;
			try {
				long fileSize = getSize(downLoadUrl);			//文件总大小
				URL url = new URL(downLoadUrl);
				//本地已下载的大小
				long downloadedSize = downLoadFile.length();

				// A local file that already matches the remote size is treated as complete and
				// goes straight to install.
				if(fileSize == downloadedSize){
					handler.sendEmptyMessage(DOWNLOAD_FINISH);
				}else{
					URLConnection connection = url.openConnection();
					connection.setConnectTimeout(1000);
					// Asks only for the missing tail; with 300000 bytes on disk the header is
					// "bytes=300000-".
					connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
					connection.connect();
					input = new BufferedInputStream(connection.getInputStream());	
					/**初始化保存文件*/
					output = new RandomAccessFile(downLoadFile.getAbsolutePath(), "rw");
					/**如果已下载大小小于文件总大小则续传*/
					if(downloadedSize<fileSize){
						output.seek(downloadedSize);
						int count = 0;
						byte[] buffer = new byte[1024];
						long currentTime = 0;
						while((count = input.read(buffer)) != -1 && loadingAble){
							downloadedSize += count;
							// Progress is posted at most about every 500 ms; currentTime starts at
							// 0, so the first chunk posts at once.
							if(System.currentTimeMillis()-currentTime >500){
								handler.sendEmptyMessage(SHOW_NEW_PROGRESS);
								currentTime = System.currentTimeMillis();
							}
							output.write(buffer, 0, count);
							// Percentage of the whole file, counting earlier runs; 512000 of
							// 1024000 bytes gives 50.
							progress = (int) (((float)downloadedSize/fileSize)*100);
						}
						// Recomputed after the loop so the final value is stored even when the
						// last chunk skipped the timed post.
						progress = (int) (((float)downloadedSize/fileSize)*100);
						if(loadingAble){
							handler.sendEmptyMessage(DOWNLOAD_FINISH);					//下载完毕
						}
						
					}else{
						handler.sendEmptyMessage(DOWNLOAD_FINISH);
					}
					output.close();
					input.close();
				}
			} catch (Exception e){
				try {
					if(input != null){
						input.close();
					}
					if(output != null){
						output.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}
}
