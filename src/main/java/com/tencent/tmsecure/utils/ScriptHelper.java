package com.tencent.tmsecure.utils;

import android.content.Context;

import com.tencent.tmsecure.service.TMSApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScriptHelper {
	
	/**
	 * Reads stderr while a second thread drains stdout, so neither pipe can fill and block the
	 * process. The text is logged only when logging is on.
	 */
	final static class ProcessOutputReader extends Thread {

		private Process process = null;

		private StringBuffer outputBuffer;

		public ProcessOutputReader(Process process) {
			this.process = process;
		}

		private static Thread drain(final BufferedInputStream in, final ByteArrayOutputStream out) {
			Thread t = new Thread() {
				@Override
				public void run() {
					byte[] b = new byte[1024];
					int n;
					try {
						while ((n = in.read(b)) != -1) {
							if (out != null) {
								out.write(b, 0, n);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
			return t;
		}

		@Override
		public final void run() {
			BufferedInputStream inputReader = null;
			BufferedInputStream errorReader = null;
			ByteArrayOutputStream baosError = null;
			ByteArrayOutputStream baosMain = null;
			byte[] buf = new byte[1024];
			try {
				errorReader = new BufferedInputStream(this.process
						.getErrorStream());
				
				inputReader = new BufferedInputStream(this.process
						.getInputStream());
				if (Log.isEnable()) {
					int length = -1;
					baosError = new ByteArrayOutputStream();
					baosMain = new ByteArrayOutputStream();
					outputBuffer = new StringBuffer();
					Thread mainDrainer = drain(inputReader, baosMain);
					while ((length = errorReader.read(buf)) != -1) {
						baosError.write(buf, 0, length);
					}
					outputBuffer.append(new String(baosError.toByteArray()));
					Log.i("error", outputBuffer.toString());
	
					outputBuffer = new StringBuffer();
					mainDrainer.join();
					outputBuffer.append(new String(baosMain.toByteArray()));
					Log.i("console", outputBuffer.toString());
				} else {
					// Both streams are still read to their end with logging off, so the child
					// process does not block on a full output pipe.
					Thread mainDrainer = drain(inputReader, null);
					while (errorReader.read(buf) != -1) {
						
					}
					while (inputReader.read(buf) != -1) {
							
					}
					mainDrainer.join();
					Log.i("traceinfo", "run InputStreamThread");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				try {
					errorReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					inputReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (baosError != null) {
					try {
						baosError.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (baosMain != null) {
					try {
						baosMain.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

	}

	static final class ScriptRunner extends Thread {

		private String scriptContent;

		public int exitCode = -1;
		private final File scriptFile;
		private final StringBuilder resultBuilder;
		private final boolean asRoot;

		private Process process = null;

		public ScriptRunner(File scriptFile, List<String> listCmds,
				StringBuilder result, boolean asRoot) {
			this.exitCode = -1;
			this.scriptContent = "";
			this.scriptFile = scriptFile;
			// Each command becomes one script line, e.g. ["id", "ls"] gives "id\nls\n".
			for (String cmd : listCmds) {
				this.scriptContent = (new StringBuilder(String
						.valueOf(this.scriptContent))).append(cmd).append("\n")
						.toString();
			}

			this.resultBuilder = result;
			this.asRoot = asRoot;

		}

		/**
		 * Destroys the running script process, if any
		 */
		public final synchronized void destroy() {
			if (process != null) {
				process.destroy();
			}
			process = null;
		}

		@Override
		public final void run() {
			BufferedInputStream in = null;
			ByteArrayOutputStream baos = null;
			try {
				this.scriptFile.createNewFile();
				String absolutePath = scriptFile.getAbsolutePath();
				// waitFor makes sure the mode is set before the file is written and run.
				Runtime.getRuntime().exec("chmod 700 " + absolutePath)
						.waitFor();
				OutputStreamWriter out = new OutputStreamWriter(
						new FileOutputStream(this.scriptFile));
				out.write("#!/system/bin/sh\n");
				out.write(this.scriptContent);
				// An empty command list leaves scriptContent as "", so a newline is written here
				// before "exit".
				if (!this.scriptContent.endsWith("\n")) {
					out.write("\n");
				}
				out.write("exit\n");
				out.flush();
				out.close();

				if (this.asRoot) {
					this.process = Runtime.getRuntime().exec(
									suCommand + " -c "
											+ absolutePath);
				} else {
					this.process = Runtime.getRuntime().exec(
							"sh " + absolutePath);

				}
				in = new BufferedInputStream(
						this.process.getInputStream());
				baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int length = -1;
				while ((length = in.read(buf)) != -1) {
					baos.write(buf, 0, length);
				}
				// Only stdout is captured, and it is read to EOF before waitFor, so the exit code
				// is taken after the output has closed.
				this.resultBuilder.append(new String(baos.toByteArray()));
				if (this.process != null) {
					this.exitCode = this.process.waitFor();
				}

			} catch (InterruptedException ex) {
				if (this.resultBuilder != null) {
					this.resultBuilder.append("\nOperation timed-out");
				}
			} catch (Exception ex) {
				if (this.resultBuilder != null) {
					this.resultBuilder.append("\n" + ex);
				}
			} finally {
				// Always destroys the process and nulls it. destroy() is synchronized, so this
				// call and the caller's timeout call cannot race, and a second call does nothing.
				this.destroy();
				this.scriptFile.delete();
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				android.util.Log.i("traceinfo", "after script run, res: "
						+ this.resultBuilder.toString());
			}

		}

	}

	/**
	 * Read once when the class loads.
	 */
	private static String suCommand = (String)TMSApplication.mEnvMap.get("su_cmd");
	private static Context appContext = TMSApplication.getApplicaionContext();
	private static final AtomicInteger scriptSeq = new AtomicInteger();
  
    /**
     * Tests if we can run script as root
     */
	public static boolean canRuningInRoot() {
		// The script "exit 0" returns 0 only if su actually ran it.
		return hasSuFile() && runScriptAsRoot(new StringBuilder(), "exit 0") == 0;
	}

    /**
     * execute a command at root mode
     * @param cmdLines - commands list to be executed
     */
	public static int execAtRoot(List<String> cmdLines) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime()
					.exec(suCommand);
			os = new DataOutputStream(process.getOutputStream());
			ProcessOutputReader pr = new ProcessOutputReader(process);
			pr.start();
			for (int i = 0; i < cmdLines.size(); i++) {
				// Each command is flushed at once so the su shell runs it in order. The final
				// "exit" ends the shell so waitFor can return.
				os.writeBytes(cmdLines.get(i) + "\n");
				os.flush();
				new ProcessOutputReader(process).start();
			}
			os.writeBytes("exit\n");
			os.flush();
			new ProcessOutputReader(process).start();
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return 1;
		}
		// I/O or interrupt failures return 1. Otherwise the su process's exit value is returned.
		return process != null ? process.exitValue() : 1;
	}

	/**
	 * Returns one pid per name, in argument order. A name that matches no ps line stays 0, and all
	 * stay 0 when the header has no PID column.
	 */
	public static int[] findPidBySym(String...  process){
		
		int[] result = new int[process.length];
		StringBuilder output = new StringBuilder();
		runScript(output,"ps");
		String[] lines = output.toString().split("\n");
		String[] split = null;
		int pid_index = -1;
		if (lines.length > 0) {
            // The PID column index comes from the header, e.g. "USER PID PPID ..." gives 1.
            split = lines[0].split("[\\s ]+");
            for (int j = 0; j < split.length; j++) {
                if (split[j].equalsIgnoreCase("pid")) {
                	pid_index = j;
                	break;
                }
            }
        }
		if (pid_index < 0) {
			return result;
		}
		for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            for (int j = 0; j < process.length; j++) {
            	String p = process[j];
                // A line is credited to the first name it contains. A later matching line
                // overwrites an earlier pid for that name.
                if (line.contains(p)) {
                    split = line.split("[\\s ]+");
                    int pid = Integer.parseInt(split[pid_index]);
                    result[j] = pid;
                    break;
                }
			}
    	}
		return result;
	}
	
    /**
     * Tests if the su binary exists in system/bin or system/xbin.
     */
	public static boolean hasSuFile() {
		return new File("system/bin/" + suCommand).exists()
				|| new File("system/xbin/" + suCommand).exists();
	}

	public static int runScript(StringBuilder result, List<String> listCmds) {
		return runScript(listCmds, result, 4000L, false);
	}
    /**
     * run scriptlets with default tiemout value and not as root
     * 
     * @param result
     *            - holder
     * @param cmds
     *            - commands to be executed in array
     * @return exit code -1 -> timeout 0 ->success >0 -> failure
     */
	public static int runScript(StringBuilder result, String... cmds) {
		return runScript(Arrays.asList(cmds), result, 4000L, false);
	}

	/**
	 * run scriptlets
	 * 
	 * @param listCommands
	 *            - commands' list to be executed
	 * @param result
	 *            - holder
	 * @param timeOutMsec
	 *            - timeout values
	 * @param asRoot
	 *            - run as root or not
	 * @return exit code of the script, -1 if it did not finish
	 */
	private static int runScript(List<String> listCommands, StringBuilder result,
			long timeOutMsec, boolean asRoot) {
		
		// Every run writes its own file in the cache directory.
		File f = new File(appContext.getCacheDir(), "script" + scriptSeq.incrementAndGet());
		ScriptRunner runner = new ScriptRunner(f, listCommands, result, asRoot);
		runner.start();
		try {
			// A timeout of zero or less waits with no limit.
			if (timeOutMsec > 0)
				runner.join(timeOutMsec);
			else
				runner.join();
			// On timeout the thread is interrupted and given 150 ms, then the process is destroyed
			// and given 50 ms more. If it still has not finished, -1 is returned.
			if (runner.isAlive()) {
				runner.interrupt();
				runner.join(150L);
				runner.destroy();
				runner.join(50L);
			}
		} catch (InterruptedException e) {
		}
		return runner.exitCode;

	}


	public static String[] runScript(String... cmds) {

		StringBuilder output = new StringBuilder();
		runScript(Arrays.asList(cmds), output, 4000L, false);
		// Output is trimmed before splitting, so no output gives a single empty string.
		return output.toString().trim().split("\\n");

	}

    /**
     * run scriptlets as root
     * 
     * @param result
     *            - holder
     * @param timeout
     *            - timeout value
     * @param commands
     *            - commands to be executed in list
     * @return exit code -1 -> timeout 0 ->success >0 -> failure
     */
	public static int runScriptAsRoot(StringBuilder result, long timeout,
			List<String> commands) {
		return runScript(commands, result, timeout, true);
	}

    /**
     * run scriptlets as root with default timeout
     * 
     * @param result
     *            - holder
     * @param commands
     *            - commands to be executed in list
     * @return exit code -1 -> timeout 0 -> success >0 -> failure
     */
	public static int runScriptAsRoot(StringBuilder result, List<String> commands) {
		// The root default timeout is 40000 ms, ten times the 4000 ms non-root default.
		return runScriptAsRoot(result, 40000L, commands);
	}

    /**
     * run scriptlets as root
     * 
     * @param result
     *            - holder
     * @param cmds
     *            - commands to be executed in array
     * @return exit code -1 -> timeout 0 -> success >0 -> failure
     */
	public static int runScriptAsRoot(StringBuilder result, String... cmds) {
		return runScriptAsRoot(result, 40000L, Arrays.asList(cmds));
	}

    /**
     * run scriptlets as root
     * 
     * @param commands
     *            - commands to be executed in list
     * @return exit code -1 -> timeout 0 -> success >0 -> failure
     */
	public static int runScriptAsRoot(List<String> commands) {
		return runScriptAsRoot(new StringBuilder(), 40000L, commands);
	}

    /**
     * run scriptlets as root
     * 
     * @param cmds
     *            - commands to be executed in array
     * @return exit code -1 -> timeout 0 -> success >0 -> failure
     */
	public static int runScriptAsRoot(String... cmds) {
		return runScriptAsRoot(new StringBuilder(), 40000L, Arrays.asList(cmds));
	}

}
