/*
 * Builds a set of game package names when constructed, reading one name per line from a data
 * stream obtained through FileUtils, or from the bundled "games" asset when that stream is null.
 */
package com.prinorio.cache;

import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

public class MemeryCache {
	private HashSet<String> games;

	public MemeryCache() {
		games = new HashSet<String>();
		init();
	}

	private void init() {
		BufferedReader br = null;
		try {
			InputStream is = FileUtils
					.getFromData(FileUtils.CFG_GAME_PKG_NAME);
			if (is != null) {
				br = new BufferedReader(new InputStreamReader(is));
			} else {
				is = MainApplication.curActivityContext.getAssets().open(
						"games");
				br = new BufferedReader(new InputStreamReader(is));
			}
			String gamePackage = null;

			// Each line, blank ones included, is added unchanged, and the set drops duplicates. If
			// reading fails, loading stops but the names already read are kept.
			while ((gamePackage = br.readLine()) != null) {
				addGame(gamePackage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public void addGame(String packageName) {
		games.add(packageName);
	}

	public HashSet<String> getGames() {
		return games;
	}
	
}
