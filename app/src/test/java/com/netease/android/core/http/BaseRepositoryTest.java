package com.netease.android.core.http;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

/** A local database query that fails is reported as a database error, not as a success without data. */
public class BaseRepositoryTest {

    @Test
    public void aFailingQueryGivesADatabaseError() throws Exception {
        BaseRepository repository = new BaseRepository();
        Resource<String> resource = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.dbCallResource(c -> {
                    throw new IllegalStateException("database is locked");
                }, cont));

        assertEquals(Status.ERROR, resource.getStatus());
        assertEquals(LocalErrorCode.DB_ERROR.name(), resource.getCode());
    }
}
