/*
 * Implements the call-record DAO on a Room database. Insert and delete each run in their own
 * transaction, using statement adapters built once in the constructor. The list query is wrapped
 * in LiveData that re-runs whenever Room's invalidation tracker reports a write to the mockcall
 * table. Rows are mapped to MockCall objects column by column, and phone and name pass through as
 * SQL NULL when they are null. All three operations share the one database handed to the
 * constructor.
 */
package com.zenrenia.quietlycall.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrenia.quietlycall.data.entity.MockCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MockCallDaoImpl implements MockCallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MockCall> __insertionAdapterOfMockCall;

  private final EntityDeletionOrUpdateAdapter<MockCall> __deletionAdapterOfMockCall;

  public MockCallDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMockCall = new EntityInsertionAdapter<MockCall>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id
        // that already exists has its whole row replaced. For example, id 0 inserts a new row,
        // while id 5 overwrites row 5 with the new phone, name and time.
        return "INSERT OR REPLACE INTO `MockCall` (`id`,`phone`,`name`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockCall value) {
        // The id is bound as a long at position 1, and the value 0 is what nullif above treats as
        // "no id yet".
        stmt.bindLong(1, value.getId());
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfMockCall = new EntityDeletionOrUpdateAdapter<MockCall>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched. An object whose id matches no row deletes nothing, and delete
        // then returns 0.
        return "DELETE FROM `MockCall` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockCall value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final MockCall call) {
    // Room checks that this blocking call is not made inside a suspending transaction before it
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMockCall.insert(call);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final MockCall call) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows it deleted. The total is fixed before the finally block
      // ends the transaction, so the value returned is the count from a committed delete.
      _total += __deletionAdapterOfMockCall.handle(call);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MockCall>> loadAllCalls() {
    final String _sql = "select * from mockcall order by time desc";
    // The query takes zero arguments because it has no placeholders. The pooled statement is kept
    // for as long as the callable below lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Changes to the mockcall table invalidate the LiveData, and the callable runs again while the
    // LiveData is observed. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mockcall"}, false, new Callable<List<MockCall>>() {
      @Override
      public List<MockCall> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // The list is presized to the cursor's row count, so a table with no rows yields an
          // empty list rather than null.
          final List<MockCall> _result = new ArrayList<MockCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MockCall _item;
            _item = new MockCall();
            final int _tmpId;
            // The id is read back as an int, although insert binds it as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item.setPhone(_tmpPhone);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the callable is garbage-collected, because
        // the LiveData may re-run the query any number of times until then.
        _statement.release();
      }
    });
  }

  // This DAO needs no Room type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
