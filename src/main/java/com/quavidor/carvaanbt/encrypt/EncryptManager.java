/*
 * Scrambles media files with a repeating-key XOR, which is its own inverse, so running the same
 * routine twice restores the original bytes. encryptDecryptVideo and its download variant rewrite
 * only the head of a file in place through xorFileHead, then may rename it. encrypt and decrypt
 * read a whole file into memory with readFile, XOR it with the password key and write a new file.
 * The synchronized static methods share the class lock, so the two head-rewriting methods and
 * hidden-file deletion never run at once. encrypt and decrypt take no lock.
 */
package com.quavidor.carvaanbt.encrypt;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * this class encrypts and decrypts song,audio,video file
 * 
 */
public class EncryptManager {

	private static final String TAG = "EncryptManager";
	private final static String ENCRYPT_EXCEPTION = "Encrypt_";

	public final static int MEDIA_ENCRYPTED = 1;
	public final static int MEDIA_DECRYPTED = 2;

	/**
	 * Key shared by encrypt and decrypt. Both must use the same bytes or a decrypted file comes
	 * out scrambled.
	 */
	private static final String password = "SECRET_KEY_PLACEHOLDER";

	/**
	 * XORs the file's first 512 bytes in place, or all of it when shorter. A missing file is an
	 * error, not created.
	 */
	private static void xorFileHead(final String inputFilePath, final byte[] passwordBytes) throws IOException {
		final int length = 512;
		byte[] fileBytes = new byte[length];
		if (!new File(inputFilePath).exists()) {
			throw new FileNotFoundException(inputFilePath);
		}
		RandomAccessFile raf = new RandomAccessFile(new File(inputFilePath), "rw");
		try {
			int read = raf.read(fileBytes);
			// The whole 512-byte buffer is XORed, but only the first read bytes are written back,
			// so a short file does not grow. Example: a 100-byte file gives read 100, and output
			// bytes 100 to 511 are dropped. An empty file gives -1 and nothing is written.
			byte[] xorBytes = xor(fileBytes, passwordBytes);
			// The read moved the file pointer forward; seeking back makes the write overwrite the
			// same bytes instead of appending after them.
			raf.seek(0);
			if (read > 0) {
				raf.write(xorBytes, 0, read);
			}
		} finally {
			raf.close();
		}
	}

	/**
	 * Returns true only if the head was rewritten and, when requested, the rename succeeded. If
	 * the rename fails the head is already rewritten, so false does not mean the file is
	 * unchanged.
	 */
	public synchronized static boolean encryptDecryptVideo(final Context context, final boolean isFileRenameReq,
			final String inputFilePath, final String outputFilePath) {

		boolean encrypted = false;

		try {

			byte[] passwordBytes = "42".getBytes(StandardCharsets.UTF_8);

			// Calling this a second time on the same file undoes the first call, which is why one
			// method serves both directions.
			xorFileHead(inputFilePath, passwordBytes);

			if (isFileRenameReq) {
				File file = new File(inputFilePath);
				if (!file.renameTo(new File(outputFilePath))) {
					throw new IOException("Rename failed: " + outputFilePath);
				}
			}
			encrypted = true;
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG,"Player_InputFile_Path "+ inputFilePath);
		Log.d(TAG,"Player_OutputFile_Path "+ outputFilePath);
		Log.d(TAG,"Player_New_File_Created"+ isFileRenameReq);
		Log.d(TAG,"Player_File_Encrypted "+ encrypted);
		Log.d(TAG,"<-------------------->\n\n");
		return encrypted;
	}

	public synchronized static boolean encryptDecryptVideoOnDownload(final Context context, final boolean isFileRenameReq,
														  final String inputFilePath, final String outputFilePath) {

		boolean encrypted = false;

		try {

			byte[] passwordBytes = "42".getBytes(StandardCharsets.UTF_8);

			xorFileHead(inputFilePath, passwordBytes);

			boolean renamed = true;
			// Unlike encryptDecryptVideo, a failed rename is logged and turned into a false return
			// rather than an exception. The sizes before and after show whether the file moved.
			if (isFileRenameReq) {
				File inputFile = new File(inputFilePath);
				File outputFile = new File(outputFilePath);

				Log.d(TAG,"Original_file_size " + getFileSize(inputFile));
				Log.d(TAG,"Rename_file_size " + getFileSize(outputFile));

				if(inputFile.renameTo(outputFile)){
					Log.d(TAG,"File_Rename_Done");
				} else {
					Log.d(TAG,"File_Rename_Error");
					renamed = false;
				}

				Log.d(TAG,"Original_file_size_after_rename " + getFileSize(inputFile));
				Log.d(TAG,"Rename_file_size_after_rename " + getFileSize(outputFile));

			}
			encrypted = renamed;
		} catch (OutOfMemoryError ome) {
			ome.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG,"InputFile_Path "+ inputFilePath);
		Log.d(TAG,"OutputFile_Path "+ outputFilePath);
		Log.d(TAG,"Encrypted "+ encrypted);

		return encrypted;
	}

	private static String getFileSize(File file){
		long l = getFolderSize(file)/1024;
		// Integer division truncates at each step. Example: 3,500,000 bytes gives 3417 Kb, and
		// since that is at least 1024 it prints 3 Mb. A file that does not exist reports length 0,
		// giving 0 Kb.
		return l >= 1024 ? l/1024 + " Mb" : l+" Kb";
	}
	/**
	 * Sums file lengths recursively for directories; a plain file returns its own length.
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				size += getFolderSize(child);
			}
		} else {
			size = file.length();
		}
		return size;
	}

	/**
	 * this method encrypt song
	 */
	public static boolean encrypt(String inputFilePath, String outputFilePath) {
		try {
			byte[] xorKey = password.getBytes(StandardCharsets.UTF_8);
			// The whole input is held in memory twice, once read and once XORed, so large files
			// can hit OutOfMemoryError, which is caught below.
			byte[] encryptedFile = xorEncrypt(readFile(new File(inputFilePath)), xorKey);
			BufferedOutputStream stream = new BufferedOutputStream(
					new FileOutputStream(outputFilePath));
			try {
				stream.write(encryptedFile);
				stream.flush();
			} finally {
				stream.close();
			}
			return true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * this method decrypt song
	 * 
	 * @throws Exception
	 */
	public static File decrypt(String songID, String inputFilePath, Context context) throws Exception {

		try {
			// createTempFile makes a uniquely named file whose name starts with songID and ends in
			// .mp3. It throws IllegalArgumentException if songID is shorter than three characters,
			// which surfaces as the rethrown Exception.
			File file = File.createTempFile(songID, ".mp3", context.getCacheDir());
			// The copy is removed when the JVM exits normally; callers that finish earlier must
			// delete it themselves.
			file.deleteOnExit();
			byte[] xorKey = password.getBytes(StandardCharsets.UTF_8);
			byte[] decryptedFile = xorEncrypt(readFile(new File(inputFilePath)), xorKey);
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
			try {
				try {
					stream.write(decryptedFile);
					stream.flush();
				} finally {
					stream.close();
				}
			} catch (IOException e) {
				// A failed write removes the partial temp file before the error propagates, so no
				// half-decrypted file is left in the cache.
				file.delete();
				throw e;
			}
			return file;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// Each failure is rethrown as a plain Exception carrying only the message, so callers
			// cannot tell the cause apart by type.
			throw new Exception(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * this method encrypt song using encryption algorithm
	 */
	private static byte[] xorEncrypt(final byte[] input, final byte[] secret) throws OutOfMemoryError, Exception {

		final byte[] output = new byte[input.length];
		// Without this check the modulo-style index below would read secret[0] of an empty array.
		if (secret.length == 0) {
			throw new IllegalArgumentException("empty security key");
		}
		int spos = 0;
		// spos wraps back to 0 after the last key byte. Example with a three-byte key: input
		// positions 0,1,2,3,4 use key bytes 0,1,2,0,1.
		for (int pos = 0; pos < input.length; ++pos) {
			output[pos] = (byte) (input[pos] ^ secret[spos]);
			spos += 1;
			if (spos >= secret.length) {
				spos = 0;
			}
		}
		return output;
	}

	public static byte[] readFile(final File file) throws IOException {
		// Open file
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			// Get and check length
			long longlength = raf.length();
			// Casting to int and comparing catches lengths of 2^31 bytes or more, which cannot fit
			// in one Java array.
			int length = (int) longlength;
			if (length != longlength)
				throw new IOException("File size >= 2 GB");
			// Read file and return data
			byte[] data = new byte[length];
			// readFully throws EOFException if the file becomes shorter than length before reading
			// finishes.
			raf.readFully(data);
			return data;
		} finally {
			raf.close();
		}
	}

	/**
	 * Same algorithm as xorEncrypt. This copy also takes the class lock, which callers already
	 * hold when reached through the synchronized head-rewriting methods; the lock is reentrant.
	 */
	private static synchronized byte[] xor(final byte[] input, final byte[] secret) throws OutOfMemoryError {
		final byte[] output = new byte[input.length];
		if (secret.length == 0) {
			throw new IllegalArgumentException("empty security key");
		}
		int spos = 0;
		for (int pos = 0; pos < input.length; ++pos) {
			output[pos] = (byte) (input[pos] ^ secret[spos]);
			spos += 1;
			if (spos >= secret.length) {
				spos = 0;
			}
		}
		return output;
	}

	/**
	 * Delete hidden file from song path
	 * 
	 * @param mediaId
	 * @param path
	 */
	public synchronized static void deleteHiddenFileFromPath(String mediaId, final String path) {
		File vault = new File(path);
		File[] allFiles = vault.listFiles();
		// listFiles returns null when path is not a directory or cannot be read; that case is
		// treated as nothing to delete.
		if (allFiles == null) {
			return;
		}
		Log.d(TAG,"Size: "+ allFiles.length);

		for (int i = 0; i < allFiles.length; i++) {
			Log.d(TAG,"FileName: "+ allFiles[i].getName());
			// Only an exact match on a dot followed by mediaId is deleted. Names that merely start
			// with it are kept.
			String hiddenName = "." + mediaId;
			if (allFiles[i].getName() != null && allFiles[i].getName().equals(hiddenName)) {
				allFiles[i].delete();
			}
		}
	}
}
