/*
 * Replaces dalvik's DexFile under Robolectric, so that listing a "dex file" returns every class
 * name on the JVM class path. The constructor and close do nothing because no file is ever opened.
 * entries builds the name list once from class-path directories and jars, caches it in a static
 * field, and gives each caller a new enumeration over it.
 */
package com.zenvanix.app.host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalvik.system.DexFile;

/**
 * Robolectric host: on a device ARouter.init finds its generated route tables by listing the
 * classes of the APK's dex files. Robolectric runs from the JVM class path and has no dex, so a
 * DexFile here lists the classes of the class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
	/**
	 * Built on first use and shared by every instance for the life of the JVM.
	 */
	private static List<String> classNames;

	@Implementation
	protected void __constructor__(String fileName) {
	}

	@Implementation
	protected Enumeration<String> entries() {
		return Collections.enumeration(classPathClassNames());
	}

	@Implementation
	protected void close() {
	}

	/**
	 * Synchronized so that concurrent first calls build the list only once.
	 */
	private static synchronized List<String> classPathClassNames() {
		if (classNames == null) {
			List<String> names = new ArrayList<>();
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				File file = new File(entry);
				if (file.isDirectory()) {
					collect(file, "", names);
				} else if (file.isFile() && entry.endsWith(".jar")) {
					try (ZipFile jar = new ZipFile(file)) {
						for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
							addClass(e.nextElement().getName(), names);
						}
					} catch (IOException ignored) {
						// not a readable jar: it holds no classes for us
					}
				}
			}
			classNames = names;
		}
		return classNames;
	}

	/**
	 * The prefix carries the path relative to the class-path root, so "root/com/a/B.class" is
	 * added as "com/a/B.class".
	 */
	private static void collect(File dir, String prefix, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, prefix + file.getName() + "/", names);
			} else {
				addClass(prefix + file.getName(), names);
			}
		}
	}

	private static void addClass(String path, List<String> names) {
		if (path.endsWith(".class")) {
			// "com/a/B.class" becomes "com.a.B". Inner classes keep their "$", as in "com.a.B$C",
			// and other files are skipped.
			names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
		}
	}
}
