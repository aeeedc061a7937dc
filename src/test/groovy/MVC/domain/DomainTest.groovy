/*
 * Exercises every domain on the database that DataAccessObject opens: each test writes rows, loads
 * them back, and checks the lists and error texts the domains build. Tables are emptied before
 * each test, so identities restart at 1 and the expected IDs and next values hold whatever order
 * the tests run in.
 */
package MVC.domain

import framework.database.DAO.DataAccessObject
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class DomainTest {

    @BeforeEach
    void empty() {
        // RESTART IDENTITY resets the generated keys too; a plain delete would let IDs from an
        // earlier test shift every expected number.
        ['EMPLOYEES', 'JOBS', 'LOV', 'RECHT', 'USER'].each { DataAccessObject.db.execute("TRUNCATE TABLE $it RESTART IDENTITY".toString()) }
    }

    @Test
    void employees() {
        assert new EmployeesDomain().nextval() == 1
        EmployeesDomain anna = new EmployeesDomain()
        // Form values arrive as text: convert turns the empty managerID into null, and the comma
        // salary is expected back as 1234.5.
        anna.bind(firstName: 'Anna', lastName: 'Berg', email: 'anna@x', salary: '1234,5', hireDate: '2020-03-01', managerID: '')
        assert anna.write()
        EmployeesDomain otto = new EmployeesDomain(firstName: 'Otto', lastName: 'Berg', email: 'otto@x')
        EmployeesDomain eva = new EmployeesDomain(firstName: 'Eva', lastName: 'Adler', email: 'eva@x')
        assert otto.write() && eva.write()
        // Three inserts took IDs 1 to 3, so the next value is 4.
        assert new EmployeesDomain().nextval() == 4

        EmployeesDomain back = new EmployeesDomain()
        assert back.get(anna.employeeID) && back.salary == 1234.5d && back.hireDate.toString() == '2020-03-01' && back.managerID == null
        back.salary = 2000
        // The loaded record has an ID that already exists, so write takes the update path instead
        // of inserting a row.
        assert back.write() && new EmployeesDomain().with { get(anna.employeeID); salary } == 2000d
        assert !new EmployeesDomain().get(99)

        // Expected order is by last name, then first name; labels read 'last first (id)', and only
        // the selected ID, Otto's, is flagged true.
        assert new EmployeesDomain().selectDatasource(otto.employeeID) ==
                [[3, 'Adler Eva (3)', false], [1, 'Berg Anna (1)', false], [2, 'Berg Otto (2)', true]]

        EmployeesDomain noName = new EmployeesDomain(firstName: 'Max', email: 'max@x')
        assert !noName.write() && noName.validate() == ['Das Feld lastName darf nicht leer sein']
        // validate fails before any insert, so the rejected write leaves the next value at 4.
        assert new EmployeesDomain().nextval() == 4
    }

    @Test
    void jobs() {
        assert new JobsDomain(jobID: 'DEV', jobTitle: 'Entwickler', minSalary: 3000).write()
        assert new JobsDomain(jobID: 'ADM', jobTitle: 'Administrator').write()
        JobsDomain job = new JobsDomain()
        assert job.get('DEV') && job.jobTitle == 'Entwickler' && job.minSalary == 3000

        JobsDomain noID = new JobsDomain(jobID: '', jobTitle: 'ohne')
        assert !noID.write() && noID.validate() == ['Keine Job ID eingegeben']
        assert job.selectDatasource('DEV') == [['ADM', 'Administrator', false], ['DEV', 'Entwickler', true]]
    }

    @Test
    void lov() {
        List lovs = [['A', 'eins'], ["O'K", 'zwei'], ['C', 'drei']].collect { key, value ->
            LovDomain lov = new LovDomain(lovClass: 'LAND', lovKey: key, lovValue: value)
            assert lov.write()
            lov.lovID
        }
        assert lovs == [1, 2, 3]
        LovDomain lov = new LovDomain()
        assert lov.get('LAND', "O'K") && lov.lovValue == 'zwei' && !lov.get('LAND', 'X')
        assert lov.getValue('LAND', 'C') == 'drei'

        // Entries are sorted by value and hold key, 'value (key)', selected flag and an empty
        // fourth element.
        assert lov.lovList(classname: 'LAND', selected: 'A') ==
                [['C', 'drei (C)', false, null], ['A', 'eins (A)', true, null], ["O'K", "zwei (O'K)", false, null]]
        assert lov.lovList(classname: 'LAND', selected: 'C', addempty: 'leer:0', optgroup: 'G', nokey: true,
                where: "LOVKEY <> 'A'", orderby: 'LOVKEY desc', truncate: 3) ==
                [['<optgroup>', 'G', null], ['0', 'leer'], ["O'K", 'zwe', false, null], ['C', 'dre', true, null], ['</optgroup>', null, null]]
    }

    @Test
    void recht() {
        [[1, 'ADMIN'], [1, 'LESEN'], [2, 'LESEN']].each { person, recht ->
            assert new RechtDomain(personalNummer: person, rechtLOVID: recht, lastUpdate: new Date()).write()
        }
        RechtDomain recht = new RechtDomain()
        assert recht.get(3) && recht.personalNummer == 2
        // Person 3 has no rights, so the list is empty rather than null.
        assert recht.RechteListe(1) == ['ADMIN', 'LESEN'] && recht.RechteListe(3) == []
    }

    @Test
    void user() {
        UserDomain max = new UserDomain(username: 'mmuster', realname: 'Max Muster')
        UserDomain eva = new UserDomain(username: 'eberg', realname: 'Eva Berg')
        assert max.write() && eva.write() && [max.personalnummer, eva.personalnummer] == [1, 2]
        UserDomain user = new UserDomain()
        assert user.listAll(2) == [[2, 'eberg', true], [1, 'mmuster', false]]
        // A null number gives the text 'k.a.'.
        assert user.getUsername(1) == 'mmuster' && user.getUsername(null) == 'k.a.'
    }
}
