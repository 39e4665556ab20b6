/*
 * Checks that the schema the DI module provides names exactly the Realm model classes compiled
 * into the model package, and that a Realm opens with that schema.
 */
package app.android.cloaked.database

import app.android.cloaked.di.modules.RealmSchemaModule
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.types.TypedRealmObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class RealmSchemaTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun `the schema names every Realm model class and opens`() {
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        val schema = RealmSchemaModule().provideRealmSchema()
        val modelPackage = "app.android.cloaked.database.model"
        // Lists the compiled class files of the model package and drops nested classes, whose
        // names contain $. Each class is loaded without running its initialisers, and only
        // concrete Realm object classes are kept.
        val models = File(javaClass.classLoader!!.getResource(modelPackage.replace('.', '/'))!!.toURI())
            .listFiles()!!
            .map { it.name }
            .filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("$modelPackage.${it.removeSuffix(".class")}", false, javaClass.classLoader) }
            .filter { TypedRealmObject::class.java.isAssignableFrom(it) && !it.isInterface }
            .map { it.kotlin }
            .toSet()

        // Set equality, so a model missing from the schema or an extra one both fail.
        assertEquals(models, schema)
        val realm = Realm.open(
            RealmConfiguration.Builder(schema).directory(folder.newFolder().absolutePath).inMemory().build()
        )
        try {
            // The opened Realm must report one class for each schema entry.
            assertEquals(schema.size, realm.schema().classes.size)
        } finally {
            realm.close()
        }
    }
}
