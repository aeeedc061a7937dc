/*
 * Example: does the part of the calling web application, runs every job of the domains and the
 * access log on the database that database.properties names, and prints what each call gives.
 */
import MVC.domain.*
import MVC.logging.AccessLogging
import framework.database.DAO.DataAccessObject

// start from empty tables and an empty log folder, so that each run prints the same
['EMPLOYEES', 'JOBS', 'LOV', 'RECHT', 'USER'].each { DataAccessObject.db.execute("TRUNCATE TABLE $it RESTART IDENTITY".toString()) }
File root = new File('target/example-webapp')
root.deleteDir()

println "Employees nextval (leer): ${new EmployeesDomain().nextval()}"
[[firstName: 'Anna', lastName: 'Berg', email: 'anna@example.org', salary: '4200,50', hireDate: '2020-03-01', jobID: 'DEV'],
 [firstName: 'Otto', lastName: 'Adler', email: 'otto@example.org', salary: '3900', hireDate: '2021-07-15', jobID: 'ADM']].each {
    EmployeesDomain emp = new EmployeesDomain()
    emp.bind(it)
    println "Employees write: ${emp.write()}, id ${emp.employeeID}, salary ${emp.salary}, hireDate ${emp.hireDate}"
}
println "Employees selectDatasource(1): ${new EmployeesDomain().selectDatasource(1)}"
println "Employees nextval: ${new EmployeesDomain().nextval()}"

new JobsDomain(jobID: 'DEV', jobTitle: 'Entwickler', minSalary: 3000, maxSalary: 6000).write()
new JobsDomain(jobID: 'ADM', jobTitle: 'Administrator', minSalary: 2800, maxSalary: 5000).write()
JobsDomain noID = new JobsDomain(jobTitle: 'ohne ID')
println "Jobs write ohne ID: ${noID.write()}, ${noID.validate()}"
println "Jobs selectDatasource('DEV'): ${new JobsDomain().selectDatasource('DEV')}"

[['DE', 'Deutschland'], ['AT', 'Österreich'], ['CH', 'Schweiz']].each { key, value ->
    LovDomain lov = new LovDomain(lovClass: 'LAND', lovKey: key, lovValue: value)
    lov.write()
    println "Lov write: lovID ${lov.lovID} $key"
}
LovDomain lov = new LovDomain()
println "Lov get('LAND', 'AT'): ${lov.get('LAND', 'AT')}, ${lov.lovValue}"
println "Lov getValue('LAND', 'CH'): ${lov.getValue('LAND', 'CH')}"
println "Lov lovList: ${lov.lovList(classname: 'LAND', selected: 'DE', addempty: 'bitte waehlen:', optgroup: 'Laender')}"

[[1, 'ADMIN'], [1, 'LESEN'], [2, 'LESEN']].each { person, recht ->
    new RechtDomain(personalNummer: person, rechtLOVID: recht, lastUpdate: new Date()).write()
}
[1, 2].each { println "Recht RechteListe($it): ${new RechtDomain().RechteListe(it)}" }

new UserDomain(username: 'mmuster', realname: 'Max Muster', password: 'geheim').write()
new UserDomain(username: 'eberg', realname: 'Erika Berg', password: 'geheim').write()
UserDomain user = new UserDomain()
println "User listAll(1): ${user.listAll(1)}"
println "User getUsername(2): ${user.getUsername(2)}"
println "User getUsername(null): ${user.getUsername(null)}"

// the request of the web container: it answers getRealPath('/') with the application's folder
class ExampleRequest {
    File root
    String getRealPath(String path) { root.absolutePath + path }
}
AccessLogging access = new AccessLogging([request: new ExampleRequest(root: root)])
access.logger.info('GET /employees')
File log = new File(root, "logs/AccessLogfile-${new helper.DateConverter().giveAsASCIIDate(new Date())}.log")
println "AccessLogging: $log\n${log.text}"
