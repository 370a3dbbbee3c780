/*
 * Reports whether the app was built debuggable and whether the process currently appears traced.
 * isDebuggable tests a bit in the application flags. isUnderTraced scans this process's kernel
 * status file line by line in three passes and returns true at the first nonzero value found.
 */
package com.galveto.maitian.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebuggerUtils {

	public static boolean isDebuggable(Context context) {
		boolean debuggable = false;

		try {
			// 2 = ApplicationInfo.FLAG_DEBUGGABLE
			debuggable = (0 != (context.getApplicationInfo().flags & 2));
		} catch (Exception e) {

		}

		// Any exception while reading the flags leaves the answer false.
		return debuggable;
	}

	public static boolean isUnderTraced() {
		// 利用 /proc/pid/status 读取 TracePid
		{
			// In this file, the Linux TracerPid field holds the pid of a process tracing this one,
			// or 0 when none is attached.
			String filename = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
			File file = new File(filename);
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					if (line.contains("TracerPid")) {
						// Only lines that split into exactly two parts on ':' are parsed; a
						// non-numeric value throws, which is caught and ends just this pass.
						String[] parts = line.split(":");
						if (parts.length == 2) {
							int tracerPid = Integer.parseInt(parts[1].trim());
							if (tracerPid != 0) {
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 利用 /proc/pid/status 读取 procid
		{
			// The second pass reads the same file but matches lines containing procid, returning
			// true on any nonzero value.
			String filename = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
			File file = new File(filename);
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					if (line.contains("procid")) {
						String[] parts = line.split(":");
						if (parts.length == 2) {
							int procid = Integer.parseInt(parts[1].trim());
							if (procid != 0) {
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 读取 /proc/self/status 里面的 TracerPid
		{
			// The third pass reads the same data through /proc/self, which refers to the calling
			// process without needing its pid.
			File file = new File("/proc/self/status");
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					if (line.contains("TracerPid")) {
						String[] parts = line.split(":");
						if (parts.length == 2) {
							int tracerPid = Integer.parseInt(parts[1].trim());
							if (tracerPid != 0) {
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached only when every pass found no nonzero value or failed.
		return false;
	}

}
