# Writes the test City database: perl make-test-db.pl GeoLite2-City-Test.mmdb
use MaxMind::DB::Writer::Tree;
my %types = (country => 'map', subdivisions => ['array', 'map'], city => 'map', names => 'map', en => 'utf8_string');
my $tree = MaxMind::DB::Writer::Tree->new(ip_version => 6, record_size => 24, database_type => 'GeoLite2-City',
    description => {en => 'Test'}, map_key_type_callback => sub { $types{$_[0]} });
sub place {
    my ($c, $s, $ci) = map { {names => {en => $_}} } @_;
    return {country => $c, subdivisions => [$s], city => $ci};
}
$tree->insert_network('81.2.69.0/24', place('United Kingdom', 'England', 'London'));
$tree->insert_network('175.16.199.0/24', place('China', 'Jilin', 'Changchun'));
open my $fh, '>:raw', $ARGV[0] or die;
$tree->write_tree($fh);
