/*
 * Base class of the domains: reads and writes the table that a domain's meta map describes
 * (idfield, tablename, fields, nextval, before_write) over one shared connection, opened from
 * database.properties on the classpath.
 */
package framework.database.DAO

import groovy.sql.Sql

import java.text.SimpleDateFormat

class DataAccessObject {

    static Sql db = open()

    private static Sql open() {
        Properties p = new Properties()
        DataAccessObject.getResourceAsStream('/database.properties').withStream { p.load(it) }
        Sql.newInstance(p.url, p.user, p.password, p.driver)
    }

    /* laedt den Satz mit dieser ID; true, wenn er gefunden wurde */
    Boolean get(def id) {
        get(where: "${meta.idfield.db} = ?", params: [id])
    }

    /* laedt den ersten Satz, den die where-Bedingung liefert */
    Boolean get(Map map) {
        def row = db.firstRow("select * from ${meta.tablename} where ${map.where}".toString(), map.params ?: [])
        if (row) fill(row)
        row != null
    }

    void eachDomain(String where, String orderby, Closure closure) {
        db.eachRow("select * from ${meta.tablename} where $where order by $orderby".toString()) { row ->
            def dom = this.getClass().newInstance()
            dom.fill(row)
            closure(dom)
        }
    }

    def nextval() {
        meta.nextval()
    }

    /* liefert die Fehlertexte; leer, wenn alle Felder gueltig sind */
    List validate() {
        List errors = []
        meta.fields.each { name, field ->
            String error = field.validate ? field.validate() : ''
            if (error) errors.add(error)
            if (field.nullable == false && (this[name] == null || this[name] == '')) errors.add("Das Feld $name darf nicht leer sein".toString())
        }
        errors
    }

    Boolean write() {
        if (meta.before_write) meta.before_write()
        if (validate()) return false
        String idname = meta.idfield.domain
        def id = this[idname]
        Map columns = meta.fields.findAll { name, field -> name != idname }.collectEntries { name, field -> [field.dbfield, this[name]] }
        if (id != null && db.firstRow("select 1 from ${meta.tablename} where ${meta.idfield.db} = ?".toString(), [id])) {
            db.executeUpdate("update ${meta.tablename} set ${columns.keySet().collect { it + ' = ?' }.join(', ')} where ${meta.idfield.db} = ?".toString(), columns.values() + [id])
            return true
        }
        if (id != null) columns[meta.idfield.db] = id
        def keys = db.executeInsert("insert into ${meta.tablename} (${columns.keySet().join(', ')}) values (${columns.collect { '?' }.join(', ')})".toString(), columns.values() as List, [meta.idfield.db])
        if (id == null) this[idname] = convert(keys[0][0], meta.fields[idname].type)
        true
    }

    /* uebernimmt die Werte eines Formulars (alle als Text) in die Felder */
    void bind(Map params) {
        meta.fields.each { name, field ->
            if (!params.containsKey(name)) return
            def text = params[name]
            if (field.set && text) text = field.set(text)
            this[name] = convert(text, field.type)
        }
    }

    void fill(row) {
        meta.fields.each { name, field -> this[name] = convert(row[field.dbfield], field.type) }
    }

    static convert(value, String type) {
        if (value == null || value == '') return null
        switch (type) {
            case 'Integer': return value as Integer
            case 'Double': return value as Double
            case 'Date': return value instanceof Date ? value : new SimpleDateFormat('yyyy-MM-dd').parse(value)
            default: return value.toString()
        }
    }
}
