/*
 * Persists flight records in a SQLite table named Flight through Room and reads them back in
 * several shapes for the FlightsDao interface. Writes share one compiled INSERT OR REPLACE adapter
 * and one compiled DELETE, and each write runs inside its own transaction. Whole-row reads return
 * either LiveData lists that rerun their query whenever the Flight table changes, or paging
 * factories that load LIMIT/OFFSET pages. The remaining reads return LiveData lists of title/value
 * pairs computed in SQL. Each whole-row read maps cursor columns onto a new Flight with the same
 * null checks, passing the six timestamp columns through DateConverter.
 */
package az.butaairways.app.model.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import az.butaairways.app.model.data.DataValue;
import az.butaairways.app.model.db.converters.DateConverter;
import az.butaairways.app.model.dto.Flight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works on the single RoomDatabase given to the constructor. The insertion adapter
 * and the clear statement are built there once and reused on every call, while each query method
 * acquires its own pooled statement on each invocation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FlightsDao_Impl implements FlightsDao {
  // Supplies transactions, raw query execution and the invalidation tracker that lets the LiveData
  // queries rerun after writes to Flight.
  private final RoomDatabase __db;

  // Owns the INSERT statement and the binding of a Flight's twenty fields. The compiled statement
  // is cached and handed out again on later inserts instead of being recompiled.
  private final EntityInsertionAdapter<Flight> __insertionAdapterOfFlight;

  // Cached DELETE for clear(). Each acquire() must be matched by release(); otherwise the next
  // acquire cannot reuse the compiled statement and compiles a new one.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only creates the two helper objects. No SQL is compiled until a statement is first acquired,
  // so construction does no database work.
  public FlightsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlight = new EntityInsertionAdapter<Flight>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional, so the column order written here must match the bind
        // indexes 1 to 20 in bind() exactly, or values silently land in the wrong columns. OR
        // REPLACE means an insert that collides on a unique or primary key deletes the old row and
        // stores the new one instead of failing.
        return "INSERT OR REPLACE INTO `Flight` (`id`,`carrier`,`number`,`departureName`,`departureNameEn`,`destinationName`,`destinationNameEn`,`departurePlanLocal`,`departurePlanUtc`,`departureFactLocal`,`arrivalPlanLocal`,`arrivalPlanUtc`,`arrivalFactLocal`,`status`,`arrivalIata`,`departureIata`,`departureAirport`,`departureAirportEn`,`destinationAirport`,`destinationAirportEn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills every one of the twenty placeholders on each call, so nothing bound for a previous
      // Flight carries over when the adapter reuses the statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, Flight value) {
        // Each String field needs an explicit null branch because bindString does not accept null.
        // A null id is therefore written as SQL NULL rather than throwing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCarrier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarrier());
        }
        // Position 3 holds the number text that the carrier-filtered queries test with LIKE '9%'
        // and that getFlightNumbers groups by.
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        // Positions 4 to 7 hold the name columns that getFlightRoads, getFlightRoadsEn and the
        // airport title queries read back.
        if (value.getDepartureName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepartureName());
        }
        if (value.getDepartureNameEn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartureNameEn());
        }
        if (value.getDestinationName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDestinationName());
        }
        if (value.getDestinationNameEn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDestinationNameEn());
        }
        // Date fields cannot be bound directly. DateConverter turns each one into a nullable Long,
        // and a null result is bound as NULL so the column holds no value.
        final Long _tmp;
        _tmp = DateConverter.INSTANCE.fromDate(value.getDeparturePlanLocal());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Long _tmp_1;
        // departurePlanUtc is stored alongside the local plan time, but no query here filters on
        // it; only departurePlanLocal takes part in range comparisons.
        _tmp_1 = DateConverter.INSTANCE.fromDate(value.getDeparturePlanUtc());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2;
        // The fact-time columns follow the same rule as the plan times: the converter result alone
        // decides between bindNull and bindLong.
        _tmp_2 = DateConverter.INSTANCE.fromDate(value.getDepartureFactLocal());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Long _tmp_3;
        // Arrival times use the same converter and Long encoding as departure times, so both kinds
        // of value in one row compare directly in SQL.
        _tmp_3 = DateConverter.INSTANCE.fromDate(value.getArrivalPlanLocal());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = DateConverter.INSTANCE.fromDate(value.getArrivalPlanUtc());
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = DateConverter.INSTANCE.fromDate(value.getArrivalFactLocal());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        // status is bound straight from a primitive int, so this column always receives an integer
        // and needs no NULL branch.
        stmt.bindLong(14, value.getStatus());
        // arrivalIata and departureIata, at positions 15 and 16, are the columns that the route
        // and airport queries compare for equality with their arguments.
        if (value.getArrivalIata() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getArrivalIata());
        }
        if (value.getDepartureIata() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDepartureIata());
        }
        // The four airport text columns feed getFlightAirports and getFlightAirportsEn. Those
        // queries skip rows where the airport value is an empty string or NULL.
        if (value.getDepartureAirport() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDepartureAirport());
        }
        if (value.getDepartureAirportEn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDepartureAirportEn());
        }
        if (value.getDestinationAirport() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDestinationAirport());
        }
        // Position 20 is the last placeholder. Adding a column means extending the column list,
        // the VALUES placeholders and this bind sequence together.
        if (value.getDestinationAirportEn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDestinationAirportEn());
        }
      }
    };
    // Shared statement for clear(). The query has no WHERE clause, so it removes every row in
    // Flight.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Flight";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction. setTransactionSuccessful is reached only after insert
  // returns, so an exception skips it and endTransaction in finally rolls the write back. The
  // assertion first rejects the call if it is made from inside a suspending Room transaction.
  @Override
  public void insert(final Flight item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds the item, executes it and releases the
      // statement again.
      __insertionAdapterOfFlight.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so the rows are committed together or, if any
  // insert throws, none of them are. Two elements that collide on a key leave only the later one
  // stored, because OR REPLACE overwrites row by row in list order. An empty list commits an empty
  // transaction.
  @Override
  public void insert(final List<Flight> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The Iterable overload of the adapter acquires one statement, binds and executes it for
      // each item in turn, and releases it once at the end.
      __insertionAdapterOfFlight.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every Flight row in one transaction. Every LiveData query here observes Flight, so
  // after the commit they rerun and emit empty lists, and paging sources built from the factories
  // become invalid.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it returns to the cache even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded. Clearing an already empty table is not
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // LIMIT 1 caps the result at one Flight, wrapped in a list; the list is empty while the table
  // has no rows. With no ORDER BY, which row SQLite returns is not fixed. The LiveData keeps
  // rerunning the query while it is observed and Flight is written.
  @Override
  public LiveData<List<Flight>> getFlights() {
    final String _sql = "SELECT * FROM Flight LIMIT 1";
    // Pooled query with zero arguments. The same object serves every rerun of the LiveData and
    // goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns the callable on a background executor each time a write invalidates
    // Flight while the LiveData has active observers. The false flag means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<Flight>>() {
      @Override
      public List<Flight> call() throws Exception {
        // Runs the prepared query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per run, before the row loop. getColumnIndexOrThrow
          // throws if a named column is absent, so a schema mismatch fails here instead of
          // producing misread fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureName");
          final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureNameEn");
          final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
          final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationNameEn");
          final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanLocal");
          final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanUtc");
          final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureFactLocal");
          final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanLocal");
          final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanUtc");
          final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalFactLocal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalIata");
          final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(_cursor, "departureIata");
          final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirport");
          final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportEn");
          final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirport");
          final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirportEn");
          // The list is pre-sized from getCount. When no row matches, the loop body never runs and
          // an empty list, not null, is emitted.
          final List<Flight> _result = new ArrayList<Flight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Flight _item;
            // A fresh Flight is created for every row and filled only through setters, so Flight
            // must offer a no-argument constructor and one setter per column.
            _item = new Flight();
            final String _tmpId;
            // isNull is checked before getString so that a SQL NULL maps to a Java null explicitly
            // rather than through the cursor's own conversion.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCarrier;
            if (_cursor.isNull(_cursorIndexOfCarrier)) {
              _tmpCarrier = null;
            } else {
              _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
            }
            _item.setCarrier(_tmpCarrier);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmpDepartureName;
            if (_cursor.isNull(_cursorIndexOfDepartureName)) {
              _tmpDepartureName = null;
            } else {
              _tmpDepartureName = _cursor.getString(_cursorIndexOfDepartureName);
            }
            _item.setDepartureName(_tmpDepartureName);
            final String _tmpDepartureNameEn;
            if (_cursor.isNull(_cursorIndexOfDepartureNameEn)) {
              _tmpDepartureNameEn = null;
            } else {
              _tmpDepartureNameEn = _cursor.getString(_cursorIndexOfDepartureNameEn);
            }
            _item.setDepartureNameEn(_tmpDepartureNameEn);
            final String _tmpDestinationName;
            if (_cursor.isNull(_cursorIndexOfDestinationName)) {
              _tmpDestinationName = null;
            } else {
              _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName);
            }
            _item.setDestinationName(_tmpDestinationName);
            final String _tmpDestinationNameEn;
            if (_cursor.isNull(_cursorIndexOfDestinationNameEn)) {
              _tmpDestinationNameEn = null;
            } else {
              _tmpDestinationNameEn = _cursor.getString(_cursorIndexOfDestinationNameEn);
            }
            _item.setDestinationNameEn(_tmpDestinationNameEn);
            // Timestamps come back as a boxed Long so that NULL can be represented.
            // DateConverter.toDate then rebuilds the Date, reversing the encoding used when
            // binding.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeparturePlanLocal);
            }
            _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeparturePlanUtc);
            }
            _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureFactLocal);
            }
            _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalPlanLocal);
            }
            _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalPlanUtc);
            }
            _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalFactLocal);
            }
            _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_5));
            final int _tmpStatus;
            // No isNull check for status: it is read straight into an int, matching the primitive
            // field it was written from.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpArrivalIata;
            if (_cursor.isNull(_cursorIndexOfArrivalIata)) {
              _tmpArrivalIata = null;
            } else {
              _tmpArrivalIata = _cursor.getString(_cursorIndexOfArrivalIata);
            }
            _item.setArrivalIata(_tmpArrivalIata);
            final String _tmpDepartureIata;
            if (_cursor.isNull(_cursorIndexOfDepartureIata)) {
              _tmpDepartureIata = null;
            } else {
              _tmpDepartureIata = _cursor.getString(_cursorIndexOfDepartureIata);
            }
            _item.setDepartureIata(_tmpDepartureIata);
            final String _tmpDepartureAirport;
            if (_cursor.isNull(_cursorIndexOfDepartureAirport)) {
              _tmpDepartureAirport = null;
            } else {
              _tmpDepartureAirport = _cursor.getString(_cursorIndexOfDepartureAirport);
            }
            _item.setDepartureAirport(_tmpDepartureAirport);
            final String _tmpDepartureAirportEn;
            if (_cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
              _tmpDepartureAirportEn = null;
            } else {
              _tmpDepartureAirportEn = _cursor.getString(_cursorIndexOfDepartureAirportEn);
            }
            _item.setDepartureAirportEn(_tmpDepartureAirportEn);
            final String _tmpDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
              _tmpDestinationAirport = null;
            } else {
              _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
            }
            _item.setDestinationAirport(_tmpDestinationAirport);
            final String _tmpDestinationAirportEn;
            if (_cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
              _tmpDestinationAirportEn = null;
            } else {
              _tmpDestinationAirportEn = _cursor.getString(_cursorIndexOfDestinationAirportEn);
            }
            _item.setDestinationAirportEn(_tmpDestinationAirportEn);
            // Rows are appended in cursor order, which under LIMIT 1 means at most one add.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a setter or converter throws partway
          // through a row.
          _cursor.close();
        }
      }

      // The pooled query cannot be released after each run, because the LiveData reuses it on the
      // next invalidation. It is returned to the pool when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Finds flights with exactly the given number whose planned local departure lies in a half-open
  // range, from inclusive and to exclusive. If from and to convert to 1000 and 2000, rows storing
  // 1000 or 1999 match and 2000 does not, so adjacent ranges never share a flight. Unlike the
  // route and airport queries, it applies no carrier or number-prefix filter.
  @Override
  public LiveData<List<Flight>> getFlightsByNumber(final String number, final Date from,
      final Date to) {
    final String _sql = "SELECT * FROM Flight f WHERE f.number = ? AND (f.departurePlanLocal >= ? AND f.departurePlanLocal < ?)";
    // Three pooled argument slots, one per ? in the SQL. The count passed here must match the
    // number of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null number is bound as NULL. Because a comparison with NULL is never true in SQL, the
    // LiveData then always emits an empty list.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    // Arguments are bound in the order the ? marks appear: number first, then the lower bound,
    // then the upper bound.
    _argIndex = 2;
    final Long _tmp;
    // The bounds pass through the same DateConverter as the stored column, so both sides of the
    // comparison use one Long encoding. A null bound yields NULL, which makes the comparison
    // unknown and matches no row.
    _tmp = DateConverter.INSTANCE.fromDate(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.INSTANCE.fromDate(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The arguments are fixed once here. Observing a different number or range requires a new call
    // and a new LiveData, while writes to Flight make this one emit again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<Flight>>() {
      @Override
      public List<Flight> call() throws Exception {
        // Every rerun reads the same bound arguments, so the emitted list changes only when the
        // table contents change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureName");
          final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureNameEn");
          final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
          final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationNameEn");
          final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanLocal");
          final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanUtc");
          final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureFactLocal");
          final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanLocal");
          final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanUtc");
          final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalFactLocal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalIata");
          final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(_cursor, "departureIata");
          final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirport");
          final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportEn");
          final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirport");
          final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirportEn");
          // An unknown number or an empty range leaves this list empty rather than null.
          final List<Flight> _result = new ArrayList<Flight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Flight _item;
            _item = new Flight();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCarrier;
            if (_cursor.isNull(_cursorIndexOfCarrier)) {
              _tmpCarrier = null;
            } else {
              _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
            }
            _item.setCarrier(_tmpCarrier);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmpDepartureName;
            if (_cursor.isNull(_cursorIndexOfDepartureName)) {
              _tmpDepartureName = null;
            } else {
              _tmpDepartureName = _cursor.getString(_cursorIndexOfDepartureName);
            }
            _item.setDepartureName(_tmpDepartureName);
            final String _tmpDepartureNameEn;
            if (_cursor.isNull(_cursorIndexOfDepartureNameEn)) {
              _tmpDepartureNameEn = null;
            } else {
              _tmpDepartureNameEn = _cursor.getString(_cursorIndexOfDepartureNameEn);
            }
            _item.setDepartureNameEn(_tmpDepartureNameEn);
            final String _tmpDestinationName;
            if (_cursor.isNull(_cursorIndexOfDestinationName)) {
              _tmpDestinationName = null;
            } else {
              _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName);
            }
            _item.setDestinationName(_tmpDestinationName);
            final String _tmpDestinationNameEn;
            if (_cursor.isNull(_cursorIndexOfDestinationNameEn)) {
              _tmpDestinationNameEn = null;
            } else {
              _tmpDestinationNameEn = _cursor.getString(_cursorIndexOfDestinationNameEn);
            }
            _item.setDestinationNameEn(_tmpDestinationNameEn);
            // Planned local departure is read back through the same converter that produced the
            // value the WHERE clause compared against.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeparturePlanLocal);
            }
            _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDeparturePlanUtc);
            }
            _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDepartureFactLocal);
            }
            _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalPlanLocal);
            }
            _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalPlanUtc);
            }
            _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_5));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfArrivalFactLocal);
            }
            _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_6));
            // status is read as a plain int, with no null branch, exactly as in the other
            // whole-row queries.
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpArrivalIata;
            if (_cursor.isNull(_cursorIndexOfArrivalIata)) {
              _tmpArrivalIata = null;
            } else {
              _tmpArrivalIata = _cursor.getString(_cursorIndexOfArrivalIata);
            }
            _item.setArrivalIata(_tmpArrivalIata);
            final String _tmpDepartureIata;
            if (_cursor.isNull(_cursorIndexOfDepartureIata)) {
              _tmpDepartureIata = null;
            } else {
              _tmpDepartureIata = _cursor.getString(_cursorIndexOfDepartureIata);
            }
            _item.setDepartureIata(_tmpDepartureIata);
            final String _tmpDepartureAirport;
            if (_cursor.isNull(_cursorIndexOfDepartureAirport)) {
              _tmpDepartureAirport = null;
            } else {
              _tmpDepartureAirport = _cursor.getString(_cursorIndexOfDepartureAirport);
            }
            _item.setDepartureAirport(_tmpDepartureAirport);
            final String _tmpDepartureAirportEn;
            if (_cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
              _tmpDepartureAirportEn = null;
            } else {
              _tmpDepartureAirportEn = _cursor.getString(_cursorIndexOfDepartureAirportEn);
            }
            _item.setDepartureAirportEn(_tmpDepartureAirportEn);
            final String _tmpDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
              _tmpDestinationAirport = null;
            } else {
              _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
            }
            _item.setDestinationAirport(_tmpDestinationAirport);
            final String _tmpDestinationAirportEn;
            if (_cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
              _tmpDestinationAirportEn = null;
            } else {
              _tmpDestinationAirportEn = _cursor.getString(_cursorIndexOfDestinationAirportEn);
            }
            _item.setDestinationAirportEn(_tmpDestinationAirportEn);
            // Rows are added in cursor order. The SQL has no ORDER BY, so the list order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      // Released only on garbage collection, because each rerun binds nothing new and reuses this
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up rows by exact id and still returns a list, which is empty when nothing matches. A
  // null id is bound as NULL and therefore matches no row.
  @Override
  public LiveData<List<Flight>> getFlightsById(final String id) {
    final String _sql = "SELECT * FROM Flight f WHERE f.id = ?";
    // One argument slot for the single ? placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Any write to Flight, not only one touching this id, reruns the query and emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<Flight>>() {
      @Override
      public List<Flight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureName");
          final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureNameEn");
          final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
          final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationNameEn");
          final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanLocal");
          final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanUtc");
          final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureFactLocal");
          final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanLocal");
          final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanUtc");
          final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalFactLocal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalIata");
          final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(_cursor, "departureIata");
          final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirport");
          final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportEn");
          final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirport");
          final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirportEn");
          // When the id is absent, the loop never runs and observers receive an empty list.
          final List<Flight> _result = new ArrayList<Flight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Flight _item;
            _item = new Flight();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCarrier;
            if (_cursor.isNull(_cursorIndexOfCarrier)) {
              _tmpCarrier = null;
            } else {
              _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
            }
            _item.setCarrier(_tmpCarrier);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmpDepartureName;
            if (_cursor.isNull(_cursorIndexOfDepartureName)) {
              _tmpDepartureName = null;
            } else {
              _tmpDepartureName = _cursor.getString(_cursorIndexOfDepartureName);
            }
            _item.setDepartureName(_tmpDepartureName);
            final String _tmpDepartureNameEn;
            if (_cursor.isNull(_cursorIndexOfDepartureNameEn)) {
              _tmpDepartureNameEn = null;
            } else {
              _tmpDepartureNameEn = _cursor.getString(_cursorIndexOfDepartureNameEn);
            }
            _item.setDepartureNameEn(_tmpDepartureNameEn);
            final String _tmpDestinationName;
            if (_cursor.isNull(_cursorIndexOfDestinationName)) {
              _tmpDestinationName = null;
            } else {
              _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName);
            }
            _item.setDestinationName(_tmpDestinationName);
            final String _tmpDestinationNameEn;
            if (_cursor.isNull(_cursorIndexOfDestinationNameEn)) {
              _tmpDestinationNameEn = null;
            } else {
              _tmpDestinationNameEn = _cursor.getString(_cursorIndexOfDestinationNameEn);
            }
            _item.setDestinationNameEn(_tmpDestinationNameEn);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeparturePlanLocal);
            }
            _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeparturePlanUtc);
            }
            _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureFactLocal);
            }
            _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalPlanLocal);
            }
            _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalPlanUtc);
            }
            _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalFactLocal);
            }
            _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_5));
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpArrivalIata;
            if (_cursor.isNull(_cursorIndexOfArrivalIata)) {
              _tmpArrivalIata = null;
            } else {
              _tmpArrivalIata = _cursor.getString(_cursorIndexOfArrivalIata);
            }
            _item.setArrivalIata(_tmpArrivalIata);
            final String _tmpDepartureIata;
            if (_cursor.isNull(_cursorIndexOfDepartureIata)) {
              _tmpDepartureIata = null;
            } else {
              _tmpDepartureIata = _cursor.getString(_cursorIndexOfDepartureIata);
            }
            _item.setDepartureIata(_tmpDepartureIata);
            final String _tmpDepartureAirport;
            if (_cursor.isNull(_cursorIndexOfDepartureAirport)) {
              _tmpDepartureAirport = null;
            } else {
              _tmpDepartureAirport = _cursor.getString(_cursorIndexOfDepartureAirport);
            }
            _item.setDepartureAirport(_tmpDepartureAirport);
            final String _tmpDepartureAirportEn;
            if (_cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
              _tmpDepartureAirportEn = null;
            } else {
              _tmpDepartureAirportEn = _cursor.getString(_cursorIndexOfDepartureAirportEn);
            }
            _item.setDepartureAirportEn(_tmpDepartureAirportEn);
            final String _tmpDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
              _tmpDestinationAirport = null;
            } else {
              _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
            }
            _item.setDestinationAirport(_tmpDestinationAirport);
            final String _tmpDestinationAirportEn;
            if (_cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
              _tmpDestinationAirportEn = null;
            } else {
              _tmpDestinationAirportEn = _cursor.getString(_cursorIndexOfDestinationAirportEn);
            }
            _item.setDestinationAirportEn(_tmpDestinationAirportEn);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The id stays bound in the pooled statement for as long as this callable lives; release
      // hands the statement back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Keeps only rows that satisfy every condition: departureIata equals departure, arrivalIata
  // equals arrival, planned local departure falls in the half-open range from to to, carrier is
  // exactly 'J2', and number begins with the character 9. A number of '901' or '9' passes the
  // prefix test, while '190' and '' do not. A null departure or arrival matches nothing.
  @Override
  public LiveData<List<Flight>> getFlightsByRoute(final String departure, final String arrival,
      final Date from, final Date to) {
    // The literal carrier and the LIKE pattern are part of the SQL text, not arguments, so they
    // cannot vary per call. The same two conditions recur in the airport, number and name queries
    // below.
    final String _sql = "SELECT * FROM Flight f WHERE (f.departureIata = ? AND f.arrivalIata = ?) AND (f.departurePlanLocal >= ? AND f.departurePlanLocal < ?) AND f.carrier = 'J2' AND f.number LIKE '9%'";
    // Four argument slots, matching the four ? marks in the order departure, arrival, from, to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (departure == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, departure);
    }
    _argIndex = 2;
    // Arrival is bound independently. Passing the same code for both departure and arrival matches
    // only rows whose two IATA columns are equal.
    if (arrival == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arrival);
    }
    _argIndex = 3;
    final Long _tmp;
    _tmp = DateConverter.INSTANCE.fromDate(from);
    // A null from produces NULL, and departurePlanLocal >= NULL is never true, so no row passes.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 4;
    final Long _tmp_1;
    _tmp_1 = DateConverter.INSTANCE.fromDate(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Writes anywhere in Flight rerun this filtered query. Each emitted list reflects only the
    // rows that meet all five conditions at that moment.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<Flight>>() {
      @Override
      public List<Flight> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(_cursor, "departureName");
          final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureNameEn");
          final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
          final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationNameEn");
          final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanLocal");
          final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlanUtc");
          final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureFactLocal");
          final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanLocal");
          final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlanUtc");
          final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalFactLocal");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalIata");
          final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(_cursor, "departureIata");
          final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirport");
          final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "departureAirportEn");
          final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirport");
          final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationAirportEn");
          // The list is empty when no row for the route falls in the range.
          final List<Flight> _result = new ArrayList<Flight>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Flight _item;
            _item = new Flight();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpCarrier;
            if (_cursor.isNull(_cursorIndexOfCarrier)) {
              _tmpCarrier = null;
            } else {
              _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
            }
            _item.setCarrier(_tmpCarrier);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmpDepartureName;
            if (_cursor.isNull(_cursorIndexOfDepartureName)) {
              _tmpDepartureName = null;
            } else {
              _tmpDepartureName = _cursor.getString(_cursorIndexOfDepartureName);
            }
            _item.setDepartureName(_tmpDepartureName);
            final String _tmpDepartureNameEn;
            if (_cursor.isNull(_cursorIndexOfDepartureNameEn)) {
              _tmpDepartureNameEn = null;
            } else {
              _tmpDepartureNameEn = _cursor.getString(_cursorIndexOfDepartureNameEn);
            }
            _item.setDepartureNameEn(_tmpDepartureNameEn);
            final String _tmpDestinationName;
            if (_cursor.isNull(_cursorIndexOfDestinationName)) {
              _tmpDestinationName = null;
            } else {
              _tmpDestinationName = _cursor.getString(_cursorIndexOfDestinationName);
            }
            _item.setDestinationName(_tmpDestinationName);
            final String _tmpDestinationNameEn;
            if (_cursor.isNull(_cursorIndexOfDestinationNameEn)) {
              _tmpDestinationNameEn = null;
            } else {
              _tmpDestinationNameEn = _cursor.getString(_cursorIndexOfDestinationNameEn);
            }
            _item.setDestinationNameEn(_tmpDestinationNameEn);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeparturePlanLocal);
            }
            _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDeparturePlanUtc);
            }
            _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDepartureFactLocal);
            }
            _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalPlanLocal);
            }
            _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_4));
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalPlanUtc);
            }
            _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_5));
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfArrivalFactLocal);
            }
            _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_6));
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpArrivalIata;
            if (_cursor.isNull(_cursorIndexOfArrivalIata)) {
              _tmpArrivalIata = null;
            } else {
              _tmpArrivalIata = _cursor.getString(_cursorIndexOfArrivalIata);
            }
            _item.setArrivalIata(_tmpArrivalIata);
            final String _tmpDepartureIata;
            if (_cursor.isNull(_cursorIndexOfDepartureIata)) {
              _tmpDepartureIata = null;
            } else {
              _tmpDepartureIata = _cursor.getString(_cursorIndexOfDepartureIata);
            }
            _item.setDepartureIata(_tmpDepartureIata);
            final String _tmpDepartureAirport;
            if (_cursor.isNull(_cursorIndexOfDepartureAirport)) {
              _tmpDepartureAirport = null;
            } else {
              _tmpDepartureAirport = _cursor.getString(_cursorIndexOfDepartureAirport);
            }
            _item.setDepartureAirport(_tmpDepartureAirport);
            final String _tmpDepartureAirportEn;
            if (_cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
              _tmpDepartureAirportEn = null;
            } else {
              _tmpDepartureAirportEn = _cursor.getString(_cursorIndexOfDepartureAirportEn);
            }
            _item.setDepartureAirportEn(_tmpDepartureAirportEn);
            final String _tmpDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfDestinationAirport)) {
              _tmpDestinationAirport = null;
            } else {
              _tmpDestinationAirport = _cursor.getString(_cursorIndexOfDestinationAirport);
            }
            _item.setDestinationAirport(_tmpDestinationAirport);
            final String _tmpDestinationAirportEn;
            if (_cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
              _tmpDestinationAirportEn = null;
            } else {
              _tmpDestinationAirportEn = _cursor.getString(_cursorIndexOfDestinationAirportEn);
            }
            _item.setDestinationAirportEn(_tmpDestinationAirportEn);
            // The result keeps cursor order, since the SQL imposes none.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The four bound arguments stay in the pooled statement until this callable is collected and
      // the statement is released.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a factory instead of a list: each create() builds a new LimitOffsetDataSource over the
  // same bound query. That source loads pages by appending LIMIT and OFFSET to the query. When
  // Flight changes, the source invalidates itself so the pager asks this factory for a fresh one.
  // Rows match on departureIata, the half-open departure range, carrier 'J2', and a number
  // starting with 9.
  @Override
  public DataSource.Factory<Integer, Flight> getDepartureFlightsByAirport(final String airport,
      final Date from, final Date to) {
    // No ORDER BY is given, so the order of rows within and across pages is whatever SQLite
    // returns for this query.
    final String _sql = "SELECT * FROM Flight f WHERE f.departureIata = ? AND (f.departurePlanLocal >= ? AND f.departurePlanLocal < ?) AND f.carrier = 'J2' AND f.number LIKE '9%'";
    // Bound once here and shared by every DataSource the factory creates, so all of them page the
    // same airport and range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null airport is bound as NULL and yields zero rows, so every page is empty.
    if (airport == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, airport);
    }
    _argIndex = 2;
    final Long _tmp;
    // The bound Long values stay fixed for the factory's lifetime. A different date range needs a
    // new factory from another call.
    _tmp = DateConverter.INSTANCE.fromDate(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.INSTANCE.fromDate(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The returned factory captures the already bound statement and runs no query until a
    // DataSource it creates loads a page.
    return new DataSource.Factory<Integer, Flight>() {
      // The paging library calls this for the first source and again after each invalidation. Each
      // call returns a new instance, because an invalidated DataSource cannot be reused.
      @Override
      public LimitOffsetDataSource<Flight> create() {
        // Constructor arguments: page loads are not wrapped in a transaction, the Flight observer
        // is registered immediately rather than on first load, and Flight is the only watched
        // table.
        return new LimitOffsetDataSource<Flight>(__db, _statement, false, true, "Flight") {
          // Receives the cursor for one page at a time. The base class creates and closes that
          // cursor, so there is no finally block here.
          @Override
          protected List<Flight> convertRows(Cursor cursor) {
            // Column positions are looked up again for every page, because each page arrives as a
            // separate cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(cursor, "carrier");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(cursor, "departureName");
            final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(cursor, "departureNameEn");
            final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(cursor, "destinationName");
            final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(cursor, "destinationNameEn");
            final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(cursor, "departurePlanLocal");
            final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(cursor, "departurePlanUtc");
            final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(cursor, "departureFactLocal");
            final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalPlanLocal");
            final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalPlanUtc");
            final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalFactLocal");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalIata");
            final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(cursor, "departureIata");
            final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirport");
            final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportEn");
            final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(cursor, "destinationAirport");
            final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(cursor, "destinationAirportEn");
            // The list size equals the number of rows in this page, which is smaller than
            // requested on the last page.
            final List<Flight> _result = new ArrayList<Flight>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Flight _item;
              _item = new Flight();
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpCarrier;
              if (cursor.isNull(_cursorIndexOfCarrier)) {
                _tmpCarrier = null;
              } else {
                _tmpCarrier = cursor.getString(_cursorIndexOfCarrier);
              }
              _item.setCarrier(_tmpCarrier);
              final String _tmpNumber;
              if (cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = cursor.getString(_cursorIndexOfNumber);
              }
              _item.setNumber(_tmpNumber);
              final String _tmpDepartureName;
              if (cursor.isNull(_cursorIndexOfDepartureName)) {
                _tmpDepartureName = null;
              } else {
                _tmpDepartureName = cursor.getString(_cursorIndexOfDepartureName);
              }
              _item.setDepartureName(_tmpDepartureName);
              final String _tmpDepartureNameEn;
              if (cursor.isNull(_cursorIndexOfDepartureNameEn)) {
                _tmpDepartureNameEn = null;
              } else {
                _tmpDepartureNameEn = cursor.getString(_cursorIndexOfDepartureNameEn);
              }
              _item.setDepartureNameEn(_tmpDepartureNameEn);
              final String _tmpDestinationName;
              if (cursor.isNull(_cursorIndexOfDestinationName)) {
                _tmpDestinationName = null;
              } else {
                _tmpDestinationName = cursor.getString(_cursorIndexOfDestinationName);
              }
              _item.setDestinationName(_tmpDestinationName);
              final String _tmpDestinationNameEn;
              if (cursor.isNull(_cursorIndexOfDestinationNameEn)) {
                _tmpDestinationNameEn = null;
              } else {
                _tmpDestinationNameEn = cursor.getString(_cursorIndexOfDestinationNameEn);
              }
              _item.setDestinationNameEn(_tmpDestinationNameEn);
              // Timestamps decode the same way as in the LiveData queries, so a Flight read from a
              // page is filled identically to one read through getFlightsById for the same row.
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfDeparturePlanLocal);
              }
              _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp_2));
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfDeparturePlanUtc);
              }
              _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_3));
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfDepartureFactLocal);
              }
              _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_4));
              final Long _tmp_5;
              if (cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getLong(_cursorIndexOfArrivalPlanLocal);
              }
              _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_5));
              final Long _tmp_6;
              if (cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = cursor.getLong(_cursorIndexOfArrivalPlanUtc);
              }
              _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_6));
              final Long _tmp_7;
              if (cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getLong(_cursorIndexOfArrivalFactLocal);
              }
              _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_7));
              final int _tmpStatus;
              _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(_tmpStatus);
              final String _tmpArrivalIata;
              if (cursor.isNull(_cursorIndexOfArrivalIata)) {
                _tmpArrivalIata = null;
              } else {
                _tmpArrivalIata = cursor.getString(_cursorIndexOfArrivalIata);
              }
              _item.setArrivalIata(_tmpArrivalIata);
              final String _tmpDepartureIata;
              if (cursor.isNull(_cursorIndexOfDepartureIata)) {
                _tmpDepartureIata = null;
              } else {
                _tmpDepartureIata = cursor.getString(_cursorIndexOfDepartureIata);
              }
              _item.setDepartureIata(_tmpDepartureIata);
              final String _tmpDepartureAirport;
              if (cursor.isNull(_cursorIndexOfDepartureAirport)) {
                _tmpDepartureAirport = null;
              } else {
                _tmpDepartureAirport = cursor.getString(_cursorIndexOfDepartureAirport);
              }
              _item.setDepartureAirport(_tmpDepartureAirport);
              final String _tmpDepartureAirportEn;
              if (cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
                _tmpDepartureAirportEn = null;
              } else {
                _tmpDepartureAirportEn = cursor.getString(_cursorIndexOfDepartureAirportEn);
              }
              _item.setDepartureAirportEn(_tmpDepartureAirportEn);
              final String _tmpDestinationAirport;
              if (cursor.isNull(_cursorIndexOfDestinationAirport)) {
                _tmpDestinationAirport = null;
              } else {
                _tmpDestinationAirport = cursor.getString(_cursorIndexOfDestinationAirport);
              }
              _item.setDestinationAirport(_tmpDestinationAirport);
              final String _tmpDestinationAirportEn;
              if (cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
                _tmpDestinationAirportEn = null;
              } else {
                _tmpDestinationAirportEn = cursor.getString(_cursorIndexOfDestinationAirportEn);
              }
              _item.setDestinationAirportEn(_tmpDestinationAirportEn);
              _result.add(_item);
            }
            // Page rows keep cursor order; the data source places them at the offset it requested.
            return _result;
          }
        };
      }
    };
  }

  // Mirrors getDepartureFlightsByAirport but matches arrivalIata. The date range still tests
  // planned local departure time, not any arrival column, so a flight that leaves on day D and
  // arrives at this airport on day D+1 is selected by the range covering D.
  @Override
  public DataSource.Factory<Integer, Flight> getDestinationFlightsByAirport(final String airport,
      final Date from, final Date to) {
    // The same carrier and number-prefix filters as the departure variant apply; only the airport
    // column differs.
    final String _sql = "SELECT * FROM Flight f WHERE f.arrivalIata = ? AND (f.departurePlanLocal >= ? AND f.departurePlanLocal < ?) AND f.carrier = 'J2' AND f.number LIKE '9%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null airport is bound as NULL, which the equality test never matches, so the factory pages
    // an empty result.
    if (airport == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, airport);
    }
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.INSTANCE.fromDate(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = DateConverter.INSTANCE.fromDate(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Every DataSource from this factory shares the one bound statement, so a refreshed source
    // still filters on the same airport and dates.
    return new DataSource.Factory<Integer, Flight>() {
      @Override
      public LimitOffsetDataSource<Flight> create() {
        // Same flags as the departure variant: no transaction, immediate observer registration,
        // Flight as the only watched table.
        return new LimitOffsetDataSource<Flight>(__db, _statement, false, true, "Flight") {
          // LimitOffsetDataSource supplies and closes each page cursor; this method only turns its
          // rows into Flight objects.
          @Override
          protected List<Flight> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(cursor, "carrier");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfDepartureName = CursorUtil.getColumnIndexOrThrow(cursor, "departureName");
            final int _cursorIndexOfDepartureNameEn = CursorUtil.getColumnIndexOrThrow(cursor, "departureNameEn");
            final int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(cursor, "destinationName");
            final int _cursorIndexOfDestinationNameEn = CursorUtil.getColumnIndexOrThrow(cursor, "destinationNameEn");
            final int _cursorIndexOfDeparturePlanLocal = CursorUtil.getColumnIndexOrThrow(cursor, "departurePlanLocal");
            final int _cursorIndexOfDeparturePlanUtc = CursorUtil.getColumnIndexOrThrow(cursor, "departurePlanUtc");
            final int _cursorIndexOfDepartureFactLocal = CursorUtil.getColumnIndexOrThrow(cursor, "departureFactLocal");
            final int _cursorIndexOfArrivalPlanLocal = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalPlanLocal");
            final int _cursorIndexOfArrivalPlanUtc = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalPlanUtc");
            final int _cursorIndexOfArrivalFactLocal = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalFactLocal");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfArrivalIata = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalIata");
            final int _cursorIndexOfDepartureIata = CursorUtil.getColumnIndexOrThrow(cursor, "departureIata");
            final int _cursorIndexOfDepartureAirport = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirport");
            final int _cursorIndexOfDepartureAirportEn = CursorUtil.getColumnIndexOrThrow(cursor, "departureAirportEn");
            final int _cursorIndexOfDestinationAirport = CursorUtil.getColumnIndexOrThrow(cursor, "destinationAirport");
            final int _cursorIndexOfDestinationAirportEn = CursorUtil.getColumnIndexOrThrow(cursor, "destinationAirportEn");
            // Sized to the rows in this page; an empty page yields an empty list.
            final List<Flight> _result = new ArrayList<Flight>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Flight _item;
              _item = new Flight();
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpCarrier;
              if (cursor.isNull(_cursorIndexOfCarrier)) {
                _tmpCarrier = null;
              } else {
                _tmpCarrier = cursor.getString(_cursorIndexOfCarrier);
              }
              _item.setCarrier(_tmpCarrier);
              final String _tmpNumber;
              if (cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = cursor.getString(_cursorIndexOfNumber);
              }
              _item.setNumber(_tmpNumber);
              final String _tmpDepartureName;
              if (cursor.isNull(_cursorIndexOfDepartureName)) {
                _tmpDepartureName = null;
              } else {
                _tmpDepartureName = cursor.getString(_cursorIndexOfDepartureName);
              }
              _item.setDepartureName(_tmpDepartureName);
              final String _tmpDepartureNameEn;
              if (cursor.isNull(_cursorIndexOfDepartureNameEn)) {
                _tmpDepartureNameEn = null;
              } else {
                _tmpDepartureNameEn = cursor.getString(_cursorIndexOfDepartureNameEn);
              }
              _item.setDepartureNameEn(_tmpDepartureNameEn);
              final String _tmpDestinationName;
              if (cursor.isNull(_cursorIndexOfDestinationName)) {
                _tmpDestinationName = null;
              } else {
                _tmpDestinationName = cursor.getString(_cursorIndexOfDestinationName);
              }
              _item.setDestinationName(_tmpDestinationName);
              final String _tmpDestinationNameEn;
              if (cursor.isNull(_cursorIndexOfDestinationNameEn)) {
                _tmpDestinationNameEn = null;
              } else {
                _tmpDestinationNameEn = cursor.getString(_cursorIndexOfDestinationNameEn);
              }
              _item.setDestinationNameEn(_tmpDestinationNameEn);
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfDeparturePlanLocal)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfDeparturePlanLocal);
              }
              // Stored planned local departure is decoded here; it is the same column the range
              // condition filtered on.
              _item.setDeparturePlanLocal(DateConverter.INSTANCE.toDate(_tmp_2));
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfDeparturePlanUtc)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfDeparturePlanUtc);
              }
              _item.setDeparturePlanUtc(DateConverter.INSTANCE.toDate(_tmp_3));
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfDepartureFactLocal)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfDepartureFactLocal);
              }
              _item.setDepartureFactLocal(DateConverter.INSTANCE.toDate(_tmp_4));
              final Long _tmp_5;
              if (cursor.isNull(_cursorIndexOfArrivalPlanLocal)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getLong(_cursorIndexOfArrivalPlanLocal);
              }
              _item.setArrivalPlanLocal(DateConverter.INSTANCE.toDate(_tmp_5));
              final Long _tmp_6;
              if (cursor.isNull(_cursorIndexOfArrivalPlanUtc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = cursor.getLong(_cursorIndexOfArrivalPlanUtc);
              }
              _item.setArrivalPlanUtc(DateConverter.INSTANCE.toDate(_tmp_6));
              final Long _tmp_7;
              if (cursor.isNull(_cursorIndexOfArrivalFactLocal)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getLong(_cursorIndexOfArrivalFactLocal);
              }
              _item.setArrivalFactLocal(DateConverter.INSTANCE.toDate(_tmp_7));
              final int _tmpStatus;
              _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(_tmpStatus);
              final String _tmpArrivalIata;
              if (cursor.isNull(_cursorIndexOfArrivalIata)) {
                _tmpArrivalIata = null;
              } else {
                _tmpArrivalIata = cursor.getString(_cursorIndexOfArrivalIata);
              }
              _item.setArrivalIata(_tmpArrivalIata);
              final String _tmpDepartureIata;
              if (cursor.isNull(_cursorIndexOfDepartureIata)) {
                _tmpDepartureIata = null;
              } else {
                _tmpDepartureIata = cursor.getString(_cursorIndexOfDepartureIata);
              }
              _item.setDepartureIata(_tmpDepartureIata);
              final String _tmpDepartureAirport;
              if (cursor.isNull(_cursorIndexOfDepartureAirport)) {
                _tmpDepartureAirport = null;
              } else {
                _tmpDepartureAirport = cursor.getString(_cursorIndexOfDepartureAirport);
              }
              _item.setDepartureAirport(_tmpDepartureAirport);
              final String _tmpDepartureAirportEn;
              if (cursor.isNull(_cursorIndexOfDepartureAirportEn)) {
                _tmpDepartureAirportEn = null;
              } else {
                _tmpDepartureAirportEn = cursor.getString(_cursorIndexOfDepartureAirportEn);
              }
              _item.setDepartureAirportEn(_tmpDepartureAirportEn);
              final String _tmpDestinationAirport;
              if (cursor.isNull(_cursorIndexOfDestinationAirport)) {
                _tmpDestinationAirport = null;
              } else {
                _tmpDestinationAirport = cursor.getString(_cursorIndexOfDestinationAirport);
              }
              _item.setDestinationAirport(_tmpDestinationAirport);
              final String _tmpDestinationAirportEn;
              if (cursor.isNull(_cursorIndexOfDestinationAirportEn)) {
                _tmpDestinationAirportEn = null;
              } else {
                _tmpDestinationAirportEn = cursor.getString(_cursorIndexOfDestinationAirportEn);
              }
              _item.setDestinationAirportEn(_tmpDestinationAirportEn);
              _result.add(_item);
            }
            // The returned rows become one page, in the order the cursor produced them.
            return _result;
          }
        };
      }
    };
  }

  // Lists each distinct flight number among rows with carrier 'J2' and a number starting with 9,
  // sorted by number. title joins carrier, a space and number, and value is the bare number:
  // carrier 'J2' with number '901' gives title 'J2 901' and value '901'. GROUP BY number collapses
  // the many dated rows of one number into a single entry.
  @Override
  public LiveData<List<DataValue>> getFlightNumbers() {
    // The WHERE clause fixes carrier and requires a number matching '9%', so neither operand of ||
    // is NULL here and title is never NULL.
    final String _sql = "SELECT carrier || ' ' || number AS title, number AS value  FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%' GROUP BY number ORDER BY number";
    // No arguments; the query text alone determines the result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns whenever Flight changes, so the list grows or shrinks as numbers appear in or
    // disappear from stored rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<DataValue>>() {
      @Override
      public List<DataValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This cursor has only the two aliased columns, so the lookups use the aliases title and
          // value rather than table column names.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // The list is empty when no stored row passes the carrier and prefix filters.
          final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataValue _item;
            // Each DataValue is filled through two setters, one per aliased column.
            _item = new DataValue();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The argument-free statement is still pooled and held until this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Collects every place name stored as a departureName or destinationName on rows with carrier
  // 'J2' and a number starting with 9, setting both title and value to the name. UNION drops
  // repeated rows across the two halves, so a name that appears as both a departure and a
  // destination is listed once. ORDER BY title sorts the combined result.
  @Override
  public LiveData<List<DataValue>> getFlightRoads() {
    // A NULL departureName or destinationName still passes the filters and comes through as a row
    // with null title and value, which the mapping below keeps as nulls.
    final String _sql = "SELECT departureName AS title, f.departureName AS value FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationName AS title,  destinationName AS value FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other lists, it reruns on any Flight write, so names disappear once no qualifying
    // row uses them.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<DataValue>>() {
      @Override
      public List<DataValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the aliases title and value exist in the union's result, so these are the names
          // looked up.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataValue _item;
            _item = new DataValue();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable that reused it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Performs the same union of departure and destination names as getFlightRoads, but reads
  // departureNameEn and destinationNameEn, so titles and values come from those columns.
  @Override
  public LiveData<List<DataValue>> getFlightRoadsEn() {
    // UNION compares whole rows, and because title and value are the same column in each half,
    // each distinct name appears once.
    final String _sql = "SELECT departureNameEn AS title, f.departureNameEn AS value FROM Flight f  WHERE f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationNameEn AS title,  destinationNameEn AS value FROM Flight f  WHERE f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<DataValue>>() {
      @Override
      public List<DataValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataValue _item;
            _item = new DataValue();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists airports used as a departure or destination on rows with carrier 'J2' and a number
  // starting with 9. value is the airport text, and title joins the place name, a comma and space,
  // and the airport: name 'A' with airport 'B' gives title 'A, B'. Empty-string airports are
  // skipped, and NULL airports are skipped too, because NULL <> '' is not true.
  @Override
  public LiveData<List<DataValue>> getFlightAirports() {
    // A NULL place name makes the whole concatenation NULL in SQL, so such a row reaches the
    // mapping with a null title but a non-null value.
    final String _sql = "SELECT departureName || ', ' || departureAirport AS title, departureAirport AS value FROM Flight f WHERE departureAirport <> '' AND f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationName || ', ' || destinationAirport AS title, destinationAirport AS value FROM Flight f WHERE destinationAirport <> ''  AND f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<DataValue>>() {
      @Override
      public List<DataValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // The list is empty when no qualifying row has a non-empty airport on either side.
          final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataValue _item;
            _item = new DataValue();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            // value carries the airport text alone, without the place name that title adds.
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same as getFlightAirports, but over departureNameEn, departureAirportEn, destinationNameEn and
  // destinationAirportEn, with the same empty-string and NULL exclusion on the airport columns.
  @Override
  public LiveData<List<DataValue>> getFlightAirportsEn() {
    // ORDER BY title applies to the combined UNION result, so departure and destination airports
    // are sorted together by title rather than listed in two blocks.
    final String _sql = "SELECT departureNameEn || ', ' || departureAirportEn AS title, departureAirportEn AS value FROM Flight f WHERE departureAirportEn <> '' AND f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationNameEn || ', ' || destinationAirportEn AS title, destinationAirportEn AS value FROM Flight f WHERE destinationAirportEn <> ''  AND f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Flight"}, false, new Callable<List<DataValue>>() {
      @Override
      public List<DataValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final List<DataValue> _result = new ArrayList<DataValue>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DataValue _item;
            _item = new DataValue();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with every LiveData query here, the pooled statement goes back to the pool only when
      // this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converter classes that the database builder must supply. DateConverter is reached
  // through its static INSTANCE, so this DAO needs none registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
