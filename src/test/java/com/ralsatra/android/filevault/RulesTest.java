/*
 * Checks three low-level rules under Robolectric, using the shared application context. The vault
 * cipher must write a file that decrypts back to the same bytes, and it must refuse a key string
 * it cannot use. The Room table FileData must give fresh ids to rows inserted with fid 0 and
 * replace a row that reuses an existing fid. The generated data-binding mapper must check a view's
 * layout tag before it builds a binding.
 */
package com.ralsatra.android.filevault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.ralsatra.android.filevault.ads.VaultCrypto;
import com.ralsatra.android.filevault.application.FileVault;
import com.ralsatra.android.filevault.databinding.ActivityAlbumBindingImpl;
import com.ralsatra.android.filevault.exception.FileVaultException;
import com.ralsatra.android.filevault.roomdb.FileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;

/** The rules the jobs rest on: the vault's cipher, its database, and the binding mapper. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void cipherRoundTripsAndRefusesABadKey() throws Exception {
        // The key comes from a string resource, the same one VaultTest uses to encrypt and decrypt
        // its fixtures.
        String key = app.getString(R.string.aes_key);
        File plain = File.createTempFile("plain", ".bin");
        // The plaintext is 17 bytes, one past a 16-byte boundary, and the next assertion pins the
        // encrypted size for it at 32 bytes.
        byte[] bytes = "seventeen bytes!!".getBytes();
        Files.write(plain.toPath(), bytes);
        File secret = File.createTempFile("secret", ".bin");
        VaultCrypto.INSTANCE.encryptFile(key, plain, secret);
        assertEquals(32, secret.length());
        // cryptToTempFile decrypts into a new temporary file and returns it, so the original
        // encrypted file is left as it was.
        File back = VaultCrypto.INSTANCE.cryptToTempFile(app, Cipher.DECRYPT_MODE, key, secret);
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
        // A key string that is too short must make encryptFile fail with FileVaultException.
        assertThrows(FileVaultException.class,
                () -> VaultCrypto.INSTANCE.encryptFile("short key", plain, secret));
    }

    /**
     * join() blocks until the worker has finished, so the row is committed before the test queries
     * the table.
     */
    private void insert(FileData row) throws InterruptedException {
        // Room refuses the main thread; the app inserts from a background one too.
        Thread worker = new Thread(() -> FileVault.getDatabase().getFileDao().insert(row));
        worker.start();
        worker.join();
    }

    /**
     * isBackedUp is never set here, so the row keeps the field's default, which reads back as 0.
     */
    private static FileData row(int fid, String name) {
        FileData row = new FileData();
        row.fid = fid;
        row.fileName = name;
        row.filePath = "/vault/" + name;
        return row;
    }

    @Test
    public void fileRowsGetNewIdsAndReplaceByKey() throws InterruptedException {
        // The first two rows carry fid 0 and get new ids 1 and 2. The third carries fid 1 and
        // replaces a.jpg, which leaves two rows.
        insert(row(0, "a.jpg"));
        insert(row(0, "b.jpg"));
        insert(row(1, "c.jpg"));
        // The raw query goes through the open helper rather than the DAO, so the columns are read
        // exactly as stored.
        try (Cursor rows = FileVault.getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT fid, FileName, isBackedUp FROM FileData ORDER BY fid")) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
            assertEquals("c.jpg", rows.getString(1));
            assertEquals(0, rows.getInt(2));
            rows.moveToNext();
            assertEquals(2, rows.getInt(0));
        }
    }

    @Test
    public void mapperChecksTheLayoutTag() {
        // The mapper builds a binding only when the root's tag matches the requested layout.
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = View.inflate(app, R.layout.activity_album, null);
        assertTrue(mapper.getDataBinder(null, root, R.layout.activity_album) instanceof ActivityAlbumBindingImpl);
        // The activity_main root carries that layout's own tag, so asking for activity_album with
        // it must throw IllegalArgumentException.
        View other = View.inflate(app, R.layout.activity_main, null);
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, other, R.layout.activity_album));
        // With no tag at all, the mapper still fails, but only as some RuntimeException.
        other.setTag(null);
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_album));
        // A layout id the mapper has no binding for yields null rather than an exception.
        assertNull(mapper.getDataBinder(null, root, R.layout.progress_dialog));
    }
}
