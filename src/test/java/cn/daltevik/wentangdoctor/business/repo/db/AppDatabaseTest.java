/*
 * Checks the key-value table two ways: directly through its DAO on an in-memory Room database, and
 * through KVRepository after DBUtils switches the per-doctor database id. The DAO test writes one
 * row, reads it back by key and group, and then deletes it. The repository test saves and reads
 * values under two ids and checks that each id keeps its own values.
 */
package cn.daltevik.wentangdoctor.business.repo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import androidx.room.Room;

import cn.daltevik.wentangdoctor.business.exception.KVException;
import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao;
import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity;
import cn.daltevik.wentangdoctor.business.repo.impl.KVRepository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Room database: key-value rows written and read back through its DAO and the KV repository. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Used only by the DAO test, since the repository test goes through DBUtils instead. It is
     * opened fresh in open() and closed in close(), so rows never carry over between tests.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // Kept in memory, so nothing outlives close(). Main-thread queries are allowed because the
        // DAO test calls blockingGet() on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void keyValueRowIsStoredPerGroupAndDeletedByKey() {
        KVDao dao = db.getKvDao();
        // A fixed instant, so the updateTime read back can be compared with equals.
        Date now = new Date(1_700_000_000_000L);
        // The null id leaves the database to assign one, and save emits that id, which the read
        // below must return.
        long id = dao.save(new KvEntity(null, 2, "token", "abc", 1, now, now)).blockingGet();

        KvEntity read = dao.get("token", 1).blockingGet();
        assertEquals(Long.valueOf(id), read.getId());
        assertEquals("abc", read.getValue());
        assertEquals(now, read.getUpdateTime());
        // The same key asked for in group 2 finds nothing: lookups match on both key and group,
        // and an empty result comes back as null.
        assertNull(dao.get("token", 2).blockingGet());

        // Deletes by a list of keys within one group only.
        dao.delete(Collections.singletonList("token"), 1).blockingAwait();
        assertNull(dao.get("token", 1).blockingGet());
    }

    /** Room refuses the main thread, as the app's callers know: run on io and wait. */
    private static <T> T io(Single<T> single) {
        // subscribeOn moves the work onto the io scheduler, and blockingGet then waits on the test
        // thread and either returns the value or rethrows the error.
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void eachDoctorReadsBackOnlyHisOwnValuesAfterTheSwitch() {
        KVRepository kv = KVRepository.INSTANCE;
        // switchDBId chooses which doctor's database the repository uses from here on.
        DBUtils.INSTANCE.switchDBId(1001L);
        long id = io(kv.save("nick", "Dr. A", 0));

        DBUtils.INSTANCE.switchDBId(1002L);
        // The value saved under 1001 is not visible under 1002, so the default comes back.
        assertEquals("none", io(kv.getString("nick", "none", 0)));
        // An int under the same key, written only in 1002's database.
        io(kv.save("nick", 7, 0));

        DBUtils.INSTANCE.switchDBId(1001L);
        // Saving an existing key again returns the first save's id, so the row is updated rather
        // than a second one added.
        assertEquals(Long.valueOf(id), io(kv.save("nick", "Dr. B", 0)));
        assertEquals("Dr. B", io(kv.getString("nick", "none", 0)));
        // 1001's value is a string, so reading it as an int fails with KVException; the int saved
        // under 1002 does not leak into 1001.
        assertThrows(KVException.class, () -> io(kv.getInt("nick", 0, 0)));
    }
}
