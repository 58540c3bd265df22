/*
 * Static helpers over the sprinkles model layer: saving a model with failures turned into false or
 * swallowed, emptying one or several tables, and loading rows into a ModelList with optional
 * where, order and limit clauses. The asynchronous variants run their work on
 * AsyncTask.SERIAL_EXECUTOR, so they execute one at a time in submission order, and report back in
 * onPostExecute on the main thread. Deletes over several tables run inside a Transaction that is
 * marked successful only when every table's delete returns without throwing.
 */
package com.zalviren.huiti.module.chat.util;

import android.os.AsyncTask;

import com.zalviren.huiti.module.chat.sprinkles.Model;
import com.zalviren.huiti.module.chat.sprinkles.ModelList;
import com.zalviren.huiti.module.chat.sprinkles.Query;
import com.zalviren.huiti.module.chat.sprinkles.QueryBuilder;
import com.zalviren.huiti.module.chat.sprinkles.Transaction;
import com.zalviren.huiti.module.chat.sprinkles.Utils;
import com.zalviren.huiti.utils.ValidateUtils;

import java.util.List;
import java.util.Objects;

public class DBUtil {

    /**
     * Any Throwable from save, including Errors, is reported as false instead of reaching the
     * caller.
     */
    public static boolean saveSync(Model entity){
        boolean flag = false;
        try {
            flag = entity.save();
        }catch (Throwable t){
            flag = false;
        }
        return flag;
    }

    /**
     * A Throwable raised by saveAsync itself is caught and ignored, so this method gives the
     * caller no failure signal of its own.
     */
    public static void saveAsync(Model entity,Model.OnSavedCallback callback){
        try {
            entity.saveAsync(callback);
        }catch (Throwable t){
        }
    }

    /**
     * 尚未实现，始终返回0
     * @param entityClass
     * @param updateColumnName
     * @return
     */
    public static long getLastUpdateTime(Class entityClass,String updateColumnName) {
        return 0;
    }


    /**
     * 清空一个表的数据
     * @param entityClass
     */
     public static void deleteOneTableSync(Class entityClass){
         // Runs on the calling thread without a transaction or try block, so any failure of the
         // delete reaches the caller.
         String sql = "delete from "+ Utils.getTableName(entityClass);
         Query.one(entityClass,sql).get();
    }

    /**
     * 异步删除所有表的数据
     * @param callback
     * @param tables
     */
    public static void deleteAllTableAsync(final Model.OnDeletedCallback callback, final Class[] tables){
        // Serial execution means this delete waits behind any earlier serial tasks, such as a
        // pending getAllAsync.
        new AsyncTask<String,String,String>(){
        @Override
        protected String doInBackground(String... strings) {
            Transaction transaction = new Transaction();
            try{
                // If one table's delete throws, the remaining tables are skipped and the
                // transaction is not marked successful.
                for(Class table : tables){
                    String sql = "delete from "+ Utils.getTableName(table);
                    Query.one(table,sql).get();
                }
                transaction.setSuccessful(true);
            }catch(Throwable t){
                t.printStackTrace();
            }finally {
                // Finished in finally so the transaction is closed on both the success and failure
                // paths.
                transaction.finish();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Called even when a delete failed, so the callback signals completion rather than
            // success; it must not be null.
            callback.onDeleted();
        }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 同步删除所有表的数据
     * @param tables
     */
    public static void deleteAllTableSync(final Class[] tables){
        // Same steps as deleteAllTableAsync but on the calling thread, and failures are only
        // printed, never reported to the caller.
        Transaction transaction = new Transaction();
        try{
            for(Class table : tables){
                String sql = "delete from "+ Utils.getTableName(table);
                Query.one(table,sql).get();
            }
            transaction.setSuccessful(true);
        }catch(Throwable t){
            t.printStackTrace();
        }finally {
            transaction.finish();
        }
    }

    public interface DataLoadListener{
        void onDataLoad(ModelList data);
    }

    /**
     * 获取列表数据，支持分页
     * @param where 确定where 语句
     * @param order 确定order语句
     * @param pageSize 默认大小
     */
    public static void getAllAsync(final Class entityClass,final  String where, final String order, final int pageSize, final DataLoadListener listener){
        new AsyncTask<Objects, Integer, ModelList>() {
            @Override
            protected ModelList doInBackground(Objects... objects) {
                QueryBuilder b = QueryBuilder.create(entityClass);
                // Where and order clauses are added only when ValidateUtils accepts the string, so
                // callers can pass them empty to mean no filter or ordering.
                if (ValidateUtils.isValidate(where)) {
                    b.where(where);
                }
                if (ValidateUtils.isValidate(order)) {
                    b.order(order);
                }

                // Only a limit is applied, with no offset, so each call returns the first rows;
                // pageSize 20 returns at most 20 rows, while 0 or a negative value returns all of
                // them.
                if (pageSize > 0) {
                    b.limit(pageSize);
                }
                List list = b.list();
                ModelList modelList = new ModelList();
                // A null result becomes an empty ModelList, so the listener always receives a
                // list.
                if (list != null) {
                    modelList.addAll(list);
                }
                return modelList;
            }

            @Override
            protected void onPostExecute(ModelList data) {
                // Delivered on the main thread; the listener must not be null.
                listener.onDataLoad(data);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 获取列表数据，支持分页
     * @param where 确定where 语句
     * @param order 确定order语句
     * @param pageSize 默认大小
     * @return
     */
    public static ModelList getAll(Class entityClass, String where, String order, int pageSize) {
        // Same query building as getAllAsync, but run on the calling thread.
        QueryBuilder b = QueryBuilder.create(entityClass);
        if (ValidateUtils.isValidate(where)) {
            b.where(where);
        }
        if (ValidateUtils.isValidate(order)) {
            b.order(order);
        }

        if (pageSize > 0) {
            b.limit(pageSize);
        }
        List list = b.list();
        ModelList modelList = new ModelList();
        if (list != null) {
            modelList.addAll(list);
        }
        return modelList;
    }


    public static ModelList getAll(Class entityClass) {
        // No where, order or limit clause, so every row of the table is returned.
        QueryBuilder b = QueryBuilder.create(entityClass);

        List list = b.list();
        ModelList modelList = new ModelList();
        if (list != null) {
            modelList.addAll(list);
        }
        return modelList;
    }

    /**
     * 将Bean对象转换为Entity对象
     *
     * @param list
     * @return
     */
    public static ModelList beansToEntities(List list) {

        // The elements are added as they are, with no per-item conversion, and a null list gives
        // an empty ModelList.
        ModelList modelList = new ModelList();
        if (list != null) {
            modelList.addAll(list);
        }
        return modelList;
    }

    public final String TAG = "DBUtil";
}
