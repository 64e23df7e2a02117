package cn.daltevik.wentangdoctor.business.repo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao;
import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Room database: key-value rows written and read back through its DAO. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AppDatabase db;

    @Before
    public void open() {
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
        Date now = new Date(1_700_000_000_000L);
        long id = dao.save(new KvEntity(null, 2, "token", "abc", 1, now, now)).blockingGet();

        KvEntity read = dao.get("token", 1).blockingGet();
        assertEquals(Long.valueOf(id), read.getId());
        assertEquals("abc", read.getValue());
        assertEquals(now, read.getUpdateTime());
        assertNull(dao.get("token", 2).blockingGet());

        dao.delete(Collections.singletonList("token"), 1).blockingAwait();
        assertNull(dao.get("token", 1).blockingGet());
    }
}
