package com.prinorio.download;

import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one game package over HTTP into its temporary file (FileUtils.getDownloadTmpFilePath
 * of the game code), resuming from the bytes already there with a Range request. It reports to
 * its DownloadState (states and error codes are listed there): 0 when readied, 3 when it starts,
 * progress while it runs, then exactly one of 1 (finished), 2 (failed) or 4 (paused).
 */
public class Download implements Runnable {
	private static final String TAG = "Download";
	private static final int TIMEOUT = 30000;
	private static final int BUFFER_SIZE = 8192;
	/** progress is reported at most this often, plus once at the end */
	private static final long PROGRESS_INTERVAL = 500;

	private final String gameCode;
	private final String loadUrl;
	private final String gamePkgName;
	private final int pkgSize;
	private final DownloadState listener;

	private volatile boolean stopped = false;
	private boolean reported = false;
	private volatile int downloadPosition;
	private volatile String loadHost;

	public Download(String gameCode, String url, String gamePkgName, int pkgSize,
			DownloadState listener) {
		this.gameCode = gameCode;
		this.loadUrl = url;
		this.gamePkgName = gamePkgName;
		this.pkgSize = pkgSize;
		this.listener = listener;
		File tmpFile = new File(FileUtils.getDownloadTmpFilePath(gameCode));
		downloadPosition = tmpFile.exists() ? (int) tmpFile.length() : 0;
		try {
			loadHost = new URL(url).getHost();
		} catch (MalformedURLException e) {
			loadHost = url;
		}
	}

	/**
	 * Bytes already in the temporary file.
	 */
	public int getDownloadPosition() {
		return downloadPosition;
	}

	/**
	 * The host the package comes from; after the request, the host it was redirected to.
	 */
	public String getLoadHost() {
		return loadHost;
	}

	/**
	 * Marks the download as waiting to run and reports state 0.
	 */
	public void readyDownload() {
		stopped = false;
		listener.onDownloadState(0, gamePkgName, 0);
	}

	/**
	 * Stops the transfer and reports it paused (state 4) with result as the error code, 0 for a
	 * stop the app asked for. The report is made here, on the caller's thread; the download thread
	 * then ends without another report, so a new Download for the same game never meets a late
	 * report from this one.
	 */
	public void stopDownloadByResult(int result) {
		stopped = true;
		report(4, result);
	}

	private void report(int state, int error) {
		synchronized (this) {
			if (reported) {
				return;
			}
			reported = true;
		}
		listener.onDownloadState(state, gamePkgName, error);
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}
		listener.onDownloadState(3, gamePkgName, 0);

		File tmpFile = new File(FileUtils.getDownloadTmpFilePath(gameCode));
		long position = tmpFile.exists() ? tmpFile.length() : 0;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		int error = 0;
		try {
			URL url = new URL(loadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept-Encoding", "identity");
			if (position > 0) {
				conn.setRequestProperty("Range", "bytes=" + position + "-");
			}
			int code;
			try {
				code = conn.getResponseCode();
			} catch (IOException e) {
				error = 8197;
				throw e;
			}
			loadHost = conn.getURL().getHost();

			long total;
			long length = conn.getContentLengthLong();
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				total = length < 0 ? pkgSize : position + length;
			} else if (code == HttpURLConnection.HTTP_OK) {
				// the server sends the whole file: start again from the first byte
				position = 0;
				total = length < 0 ? pkgSize : length;
			} else if (code == 416 && pkgSize > 0 && position >= pkgSize) {
				// nothing left to fetch: the file on disk is already complete
				total = position;
			} else {
				JLog.i(TAG, "unexpected response " + code + " for " + loadUrl);
				error = 8199;
				throw new IOException("response " + code);
			}

			File dir = tmpFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			if (dir != null && total > position && dir.getUsableSpace() < total - position) {
				error = 8194;
				throw new IOException("not enough space");
			}
			try {
				out = new RandomAccessFile(tmpFile, "rw");
				out.setLength(position);
				out.seek(position);
			} catch (IOException e) {
				error = 8196;
				throw e;
			}
			downloadPosition = (int) position;
			listener.updateDownloadProgress(gamePkgName, (int) total, (int) position);

			if (code != 416) {
				in = conn.getInputStream();
				byte[] buffer = new byte[BUFFER_SIZE];
				long lastReport = System.currentTimeMillis();
				while (true) {
					int read;
					try {
						read = in.read(buffer);
					} catch (IOException e) {
						error = 8198;
						throw e;
					}
					if (read == -1) {
						break;
					}
					if (stopped) {
						return;
					}
					try {
						out.write(buffer, 0, read);
					} catch (IOException e) {
						error = 8196;
						throw e;
					}
					position += read;
					downloadPosition = (int) position;
					long now = System.currentTimeMillis();
					if (now - lastReport >= PROGRESS_INTERVAL) {
						lastReport = now;
						listener.updateDownloadProgress(gamePkgName, (int) total, (int) position);
					}
				}
			}
			if (stopped) {
				return;
			}
			if (total > 0 && position < total) {
				// the connection closed before the whole package arrived
				error = 8198;
				throw new IOException("closed at " + position + " of " + total);
			}
			listener.updateDownloadProgress(gamePkgName, (int) position, (int) position);
			report(1, 0);
		} catch (Exception e) {
			if (stopped) {
				return;
			}
			if (error == 0) {
				error = (e instanceof MalformedURLException) ? 8195 : 8201;
			}
			JLog.i(TAG, "download " + gamePkgName + " failed " + error + ": " + e);
			report(2, error);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
