/*
 * Reads and writes rows of the LearningRecord table through one shared database handle. The
 * constructor builds two statement holders on that handle: an insertion adapter that binds a
 * LearningRecordEntity to a seven-column INSERT, and a holder for a DELETE of the whole table.
 * insert and deleteAll pass a Callable to m_2.c. Inside it they bracket their work with __db.e(),
 * __db.D() and __db.i(), with i() in a finally block so it runs on success and on failure. The two
 * observe methods build their bound query up front and give m_2.a a Callable that maps at most one
 * cursor row to an entity, or to null when no row matches.
 */
package app.learning;

import android.database.Cursor;

import b5.m0_2;
import b5.m_2;
import b5.p0_2;
import b5.q_2;
import b5.s0_2;

import e5.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jd.y_2;

public final class LearningRecordDao2 implements LearningRecordDao {
  /**
   * Set once by the constructor and used by every statement holder and Callable in this class.
   */
  public final m0_2 __db;

  public final q_2<LearningRecordEntity> __insertionAdapterOfLearningRecordEntity;

  public final s0_2 __preparedStmtOfDeleteAll;

  public LearningRecordDao2(m0_2 __db) {
    this.__db = __db;

    // Placeholder indices are 1-based and follow the column order of the SQL returned by d():
    // projectId is 1, sectionName is 6 and addTimestamp is 7. Reordering columns in that SQL
    // without renumbering these calls would write values into the wrong columns.
    __insertionAdapterOfLearningRecordEntity = new q_2<LearningRecordEntity>(__db) {
      @Override
      public void g(k_2 statement, LearningRecordEntity entity) {
        // Each nullable String field goes to z0 when null and to s otherwise, so s is never handed
        // a null.
        if (entity.getProjectId() == null) {
          statement.z0(1);
        } else {
          statement.s(1, entity.getProjectId());
        }
        if (entity.getProjectName() == null) {
          statement.z0(2);
        } else {
          statement.s(2, entity.getProjectName());
        }
        if (entity.getCourseId() == null) {
          statement.z0(3);
        } else {
          statement.s(3, entity.getCourseId());
        }
        if (entity.getCourseName() == null) {
          statement.z0(4);
        } else {
          statement.s(4, entity.getCourseName());
        }
        if (entity.getSectionId() == null) {
          statement.z0(5);
        } else {
          statement.s(5, entity.getSectionId());
        }
        if (entity.getSectionName() == null) {
          statement.z0(6);
        } else {
          statement.s(6, entity.getSectionName());
        }
        // addTimestamp has no null branch because it is read back with getLong as a primitive
        // long, so it is bound with U every time.
        statement.U(7, entity.getAddTimestamp());
      }

      @Override
      public String d() {
        // OR ABORT makes a row that breaks a table constraint fail this statement with an error,
        // instead of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `LearningRecord` (`projectId`,`projectName`,`courseId`,`courseName`,`sectionId`,`sectionName`,`addTimestamp`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    __preparedStmtOfDeleteAll = new s0_2(__db) {
      @Override
      public String d() {
        return "DELETE FROM LearningRecord";
      }
    };
  }

  /**
   * Returns an empty list because every column maps straight to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final LearningRecordEntity record,
      final nd.d_2<? super y_2> continuation) {
    return m_2.c(
        __db, true, new Callable<y_2>() {
          @Override
          public y_2 call() throws Exception {
            // h runs between e() and D(). If h throws, D() is skipped and only i() runs, from the
            // finally block.
            __db.e();
            try {
              __insertionAdapterOfLearningRecordEntity.h(record);
              __db.D();
              return y_2.a;
            } finally {
              __db.i();
            }
          }
        }, continuation);
  }

  @Override
  public Object deleteAll(final nd.d_2<? super y_2> continuation) {
    return m_2.c(
        __db, true, new Callable<y_2>() {
          @Override
          public y_2 call() throws Exception {
            // Taken before e() and outside the try, so stmt is always assigned when the finally
            // block passes it to f().
            final k_2 stmt = __preparedStmtOfDeleteAll.a();
            __db.e();
            try {
              stmt.A();
              __db.D();
              return y_2.a;
            } finally {
              // i() runs before f(stmt), so the statement is handed back only after the bracket
              // opened by e() is closed, on both success and failure.
              __db.i();
              __preparedStmtOfDeleteAll.f(stmt);
            }
          }
        }, continuation);
  }

  @Override
  public ug.b_2<LearningRecordEntity> observeByProjectId(final String projectId) {
    // Sorting by addTimestamp descending with LIMIT 1 keeps the newest record of one project: for
    // timestamps 100, 300 and 200 the row with 300 comes back. Rows that share the top timestamp
    // have no further ordering, so which of them is returned is not fixed.
    final String _sql = "SELECT * FROM LearningRecord WHERE projectId=? order by addTimestamp desc LIMIT 1";
    // The 1 is the placeholder count and must match the single ? in _sql.
    final p0_2 statement = p0_2.c(_sql, 1);
    int _argIndex = 1;
    // A null projectId takes the z0 branch, the same way the insert adapter handles null fields.
    if (projectId == null) {
      statement.z0(_argIndex);
    } else {
      statement.s(_argIndex, projectId);
    }
    // The query and its binding are built once here, not on each call of the Callable. The
    // table-name array lists the only table the query reads.
    return m_2.a(__db, false, new String[]{"LearningRecord"}, new Callable<LearningRecordEntity>() {
      @Override
      public LearningRecordEntity call() throws Exception {
        final Cursor _cursor = d5.c_2.c(__db, statement, false, null);
        try {
          // Indices come from d5.b_2.e by column name, so they do not depend on the column order
          // that SELECT * produces.
          final int _cursorIndexOfProjectId = d5.b_2.e(_cursor, "projectId");
          final int _cursorIndexOfProjectName = d5.b_2.e(_cursor, "projectName");
          final int _cursorIndexOfCourseId = d5.b_2.e(_cursor, "courseId");
          final int _cursorIndexOfCourseName = d5.b_2.e(_cursor, "courseName");
          final int _cursorIndexOfSectionId = d5.b_2.e(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = d5.b_2.e(_cursor, "sectionName");
          final int _cursorIndexOfAddTimestamp = d5.b_2.e(_cursor, "addTimestamp");
          final LearningRecordEntity _result;
          // moveToFirst is false when no row matches, for example for a project with no records,
          // and the Callable then returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpCourseId;
            if (_cursor.isNull(_cursorIndexOfCourseId)) {
              _tmpCourseId = null;
            } else {
              _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            }
            final String _tmpCourseName;
            if (_cursor.isNull(_cursorIndexOfCourseName)) {
              _tmpCourseName = null;
            } else {
              _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final long _tmpAddTimestamp;
            // Unlike the String columns, addTimestamp is read with getLong and no isNull check.
            _tmpAddTimestamp = _cursor.getLong(_cursorIndexOfAddTimestamp);
            _result = new LearningRecordEntity(_tmpProjectId,_tmpProjectName,_tmpCourseId,_tmpCourseName,_tmpSectionId,_tmpSectionName,_tmpAddTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is no longer reachable.
      @Override
      public void finalize() {
        statement.g();
      }
    });
  }

  @Override
  public ug.b_2<LearningRecordEntity> observeAll() {
    // The subquery finds the largest addTimestamp over all projects, and the outer query returns a
    // row that carries it. For timestamps 100, 250 and 250, two rows match and LIMIT 1 returns one
    // of them, with no ORDER BY to decide which. On an empty table MAX yields NULL, the comparison
    // matches nothing, and the Callable returns null.
    final String _sql = "SELECT * FROM LearningRecord WHERE addTimestamp=(SELECT MAX(addTimestamp) FROM LearningRecord) LIMIT 1";
    final p0_2 statement = p0_2.c(_sql, 0);
    return m_2.a(__db, false, new String[]{"LearningRecord"}, new Callable<LearningRecordEntity>() {
      @Override
      public LearningRecordEntity call() throws Exception {
        final Cursor _cursor = d5.c_2.c(__db, statement, false, null);
        try {
          final int _cursorIndexOfProjectId = d5.b_2.e(_cursor, "projectId");
          final int _cursorIndexOfProjectName = d5.b_2.e(_cursor, "projectName");
          final int _cursorIndexOfCourseId = d5.b_2.e(_cursor, "courseId");
          final int _cursorIndexOfCourseName = d5.b_2.e(_cursor, "courseName");
          final int _cursorIndexOfSectionId = d5.b_2.e(_cursor, "sectionId");
          final int _cursorIndexOfSectionName = d5.b_2.e(_cursor, "sectionName");
          final int _cursorIndexOfAddTimestamp = d5.b_2.e(_cursor, "addTimestamp");
          final LearningRecordEntity _result;
          // This is the same row-to-entity mapping as in observeByProjectId, so a change to the
          // entity's columns has to be made in both Callables and in the insert adapter.
          if (_cursor.moveToFirst()) {
            final String _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
            }
            final String _tmpProjectName;
            if (_cursor.isNull(_cursorIndexOfProjectName)) {
              _tmpProjectName = null;
            } else {
              _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            }
            final String _tmpCourseId;
            if (_cursor.isNull(_cursorIndexOfCourseId)) {
              _tmpCourseId = null;
            } else {
              _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            }
            final String _tmpCourseName;
            if (_cursor.isNull(_cursorIndexOfCourseName)) {
              _tmpCourseName = null;
            } else {
              _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final long _tmpAddTimestamp;
            _tmpAddTimestamp = _cursor.getLong(_cursorIndexOfAddTimestamp);
            _result = new LearningRecordEntity(_tmpProjectId,_tmpProjectName,_tmpCourseId,_tmpCourseName,_tmpSectionId,_tmpSectionName,_tmpAddTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is no longer reachable.
      @Override
      public void finalize() {
        statement.g();
      }
    });
  }
}
